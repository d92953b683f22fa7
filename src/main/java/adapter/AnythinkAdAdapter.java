package adapter;

/** Advertiser info of the Sw ring platforms (SwKp, SwCp, SwQp) ads (platform 7). */
public class AnythinkAdAdapter extends NetworkAdHandler {
    public AnythinkAdAdapter() {
        super(7);
    }
}
