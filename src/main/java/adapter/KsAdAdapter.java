package adapter;

/** Advertiser info of Kuaishou ads (platform 1). */
public class KsAdAdapter extends NetworkAdHandler {
    public KsAdAdapter() {
        super(1);
    }
}
