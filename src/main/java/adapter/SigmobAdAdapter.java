package adapter;

/** Advertiser info of Sigmob ads (platform 5). */
public class SigmobAdAdapter extends NetworkAdHandler {
    public SigmobAdAdapter() {
        super(5);
    }
}
