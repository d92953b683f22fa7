package adapter;

/** Advertiser info of GDT (Tencent) ads (platform 0). */
public class JsonRule extends NetworkAdHandler {
    public JsonRule() {
        super(0);
    }
}
