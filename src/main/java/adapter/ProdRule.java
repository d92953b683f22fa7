package adapter;

/** Advertiser info of Baidu ads (platform 4). */
public class ProdRule extends NetworkAdHandler {
    public ProdRule() {
        super(4);
    }
}
