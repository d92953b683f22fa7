package adapter;

import android.app.Activity;

import com.sw.gather.model.AdInfo;
import com.sw.log.KLog;

import app.ad.handler.AdTypeHandler;

/**
 * Shared body of the per-network handlers. The network adapters hold no advertiser details here,
 * so every ad reads as its network's platform number (TopOnHelper.getAdn(int)) with no app named.
 */
abstract class NetworkAdHandler implements AdTypeHandler {
    private final int platform;

    NetworkAdHandler(int platform) {
        this.platform = platform;
    }

    private AdInfo info(Object adapter) {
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
    public AdInfo getRewardInfo(Object adapter) {
        return info(adapter);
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
