/*
 * Contract each per-network handler implements: three getters turn an adapter object into AdInfo
 * and three callbacks react when an ad activity opens.
 */
package app.ad.handler;

import android.app.Activity;

import com.sw.gather.model.AdInfo;

import org.json.JSONException;

public interface AdTypeHandler {
    AdInfo getInterstitialInfo(Object adapter) throws JSONException;
    void openInterstitial(Activity activity);
    AdInfo getSplashInfo(Object adapter) throws JSONException;
    void openSplash(Activity activity);
    AdInfo getRewardInfo(Object adapter) throws IllegalAccessException, NoSuchFieldException, JSONException;
    void openReward(Activity activity);
}
