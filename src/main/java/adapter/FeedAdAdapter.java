package adapter;

/** Advertiser info of GroMore (Mobrain) ads (platform 3). */
public class FeedAdAdapter extends NetworkAdHandler {
    public FeedAdAdapter() {
        super(3);
    }
}
