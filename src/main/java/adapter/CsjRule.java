package adapter;

/** Advertiser info of CSJ (Pangle) ads (platform 2). */
public class CsjRule extends NetworkAdHandler {
    public CsjRule() {
        super(2);
    }
}
