package adapter;

/** Advertiser info of iQiyi ads (platform 8). */
public class IqiyiAdAdapter extends NetworkAdHandler {
    public IqiyiAdAdapter() {
        super(8);
    }
}
