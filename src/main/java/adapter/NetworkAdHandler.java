/*
 * Answers every ad lookup for one network the same way, varying only by the platform number its
 * subclass passes in; the three open callbacks only log the activity's class name with that
 * number.
 */
package adapter;

import android.app.Activity;

import com.sw.gather.model.AdInfo;
import com.sw.log.KLog;

import app.ad.handler.AdTypeHandler;
import app.util.ReflectUtil;

/**
 * Shared body of the per-network handlers. Every ad reads as its network's platform number
 * (TopOnHelper.getAdn(int)); a rewarded ad also names the app its adapter promotes (field "app").
 */
abstract class NetworkAdHandler implements AdTypeHandler {
    private final int platform;

    NetworkAdHandler(int platform) {
        this.platform = platform;
    }

    private AdInfo info(Object adapter) {
        // A null adapter yields null; otherwise the three strings are empty and the fourth
        // argument is 0.
        return adapter == null ? null : new AdInfo("", "", "", 0, platform);
    }

    @Override
    public AdInfo getInterstitialInfo(Object adapter) {
        return info(adapter);
    }

    @Override
    public AdInfo getSplashInfo(Object adapter) {
        return info(adapter);
    }

    @Override
    public AdInfo getRewardInfo(Object adapter) throws IllegalAccessException, NoSuchFieldException {
        // For a null adapter the walk returns null at once, so the fallback below also yields
        // null. An adapter class with no "app" field anywhere up its hierarchy throws
        // NoSuchFieldException. When the field is set, it must hold a String array of at least
        // three entries.
        String[] app = (String[]) ReflectUtil.getFieldByPath(adapter, new String[]{"app"}, 0);
        return app == null ? info(adapter) : new AdInfo(app[0], app[1], app[2], 1, platform);
    }

    @Override
    public void openInterstitial(Activity activity) {
        opened(activity);
    }

    @Override
    public void openSplash(Activity activity) {
        opened(activity);
    }

    @Override
    public void openReward(Activity activity) {
        opened(activity);
    }

    private void opened(Activity activity) {
        KLog.e("gather==ad activity " + activity.getClass().getSimpleName() + " platform " + platform);
    }
}
