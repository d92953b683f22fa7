package adapter;

/** Advertiser info of ADX ads (platform 6). */
public class ShengRule extends NetworkAdHandler {
    public ShengRule() {
        super(6);
    }
}
