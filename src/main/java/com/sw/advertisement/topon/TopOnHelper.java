/*
 * Static helpers over the AnyThink SDK's reward-video and interstitial auto-ad caches: they read
 * cached ATAdInfo entries per placement, classify them by network firm id and ad source type, and
 * drop unwanted ones through Gather.rmAd. eCPM values used in comparisons here come from getEcpm,
 * which scales the SDK value by 100, so thresholds passed in must use that scale. Settings from
 * SpInitConfig, SpAdConfig and SpUser decide which placements are scanned, which labels are used
 * and when a transaction id replaces the SDK show id. No state is shared between calls apart from
 * the lazily created singleton.
 */
package com.sw.advertisement.topon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.cache.ad_config.SpAdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.gather.Gather;
import com.sw.gather.model.AdInfo;
import com.sw.log.KLog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class TopOnHelper {

    //移除爱奇艺低价
    public static void removeAqyLowCpm(String posId, double ecpm) {
        // ecpm is compared with getEcpm, so it must already be multiplied by 100; e.g. to drop
        // entries below 0.5 pass 50. Only entries that isAqy accepts are removed; others stay
        // cached whatever their value.
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(posId);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo info = infoList.get(i);
                KLog.e("duck==infoList.size()=1=" + infoList.size());
                if (info != null && isAqy(info)) {
                    if (getEcpm(info) < ecpm) {
                        Gather.rmAd(infoList.get(i));
                        KLog.e("duck==removeAqyLowCpm=1=" + getEcpm(info));
                    }
                }
            }
        }
    }

    //获取所有network
    public static void getAllNetwork(String posid) {
        // Logs each cached entry's firm id and raw SDK eCPM for the placement and changes nothing.
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(posid);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo info = infoList.get(i);
                if (info != null) {
                    KLog.e("duck==getAllNetwork==" + info.getNetworkFirmId() + "||" + info.getEcpm());
                }
            }
        }
    }

    //精灵后 移除缓存重复
    public static void removeFilterNetworkCache(boolean fl, String jlPosId){
        // Nothing is removed unless the caller sets fl.
        if(fl == false){
            return;
        }
        // The stored firm ids are strings, so each cached id is turned into a string before
        // comparing.
        List<String> netList = SpUser.getNetworkFirmIdList();
        if (netList == null || netList.size() == 0) {
            return;
        }
        List<DiyAutoRewardBean> diyAutoRewardBeanList = SpInitConfig.getInitConfig().getAdList();
        // The jlPosId placement is put first, so its cache is scanned before every configured
        // placement.
        diyAutoRewardBeanList.add(0, new DiyAutoRewardBean("JL", jlPosId, 4, 300));
        // Any exception thrown during the scan is swallowed, so entries removed before it stay
        // removed and the remaining placements are skipped.
        try {
            //共享广告数据清除
            for (int i = 0; i < diyAutoRewardBeanList.size(); i++) {
                String item = diyAutoRewardBeanList.get(i).posId;
                List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(item);
                if (infoList != null) {
                    for (int m = 0; m < infoList.size(); m++) {
                        ATAdInfo info = infoList.get(m);
                        if (info != null) {
                            for (int j = 0; j < netList.size(); j++) {
                                // Stop after the first matching firm id so the same entry is not
                                // passed to Gather.rmAd twice.
                                if (TextUtils.equals(String.valueOf(info.getNetworkFirmId()), netList.get(j))) {
                                    Gather.rmAd(info);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean hasAqyCache(String posId) {
        // True as soon as any non-null cached entry passes isAqy; an absent or empty cache gives
        // false.
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(posId);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo info = infoList.get(i);
                if (info != null && isAqy(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    //爱奇艺 最大 cpm
    public static double getAqyMaxCpm(String posId) {
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(posId);
        // Starts at 0, so 0 is returned when no matching entry exists; the result is on the ×100
        // scale of getEcpm.
        double maxCpm = 0;
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo info = infoList.get(i);
                if (info != null && isAqy(info) && getEcpm(info) > maxCpm) {
                    maxCpm = getEcpm(info);
                }
            }
        }
        return maxCpm;
    }

    //所有缓存里有没有app，的移除
    public static boolean reverse(Context mContext, String posId) {
        // Scans cached entries whose Gather info marks them as apps with a package name that is
        // not installed; getPackageInfo throws when the package is missing, leaving p null.
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(posId);
        if (infoList == null) {
            return false;
        }
        for (int i = 0; i < infoList.size(); i++) {
            ATAdInfo info = infoList.get(i);
            AdInfo adInfo = Gather.getAdInfo(info);
            if (adInfo != null && adInfo.isApp() == 1) {
                String pkgName = adInfo.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    PackageInfo p = null;
                    try {
                        p = mContext.getPackageManager().getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                    }
                    // An uninstalled app in the first cache slot returns true at once; at later
                    // slots it returns true only when Gather.reverse agrees, otherwise the scan
                    // continues.
                    if (p == null && (i == 0 || Gather.reverse(posId, pkgName))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static String getEcpmStr(ATAdInfo adInfo) {
        if (adInfo == null) {
            // A null entry gives "0" rather than the "0.0" that String.valueOf of a double would
            // give.
            return "0";
        }
        return String.valueOf(getEcpm(adInfo));
    }

    public static double getEcpm(ATAdInfo adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        // Working from the decimal string keeps the printed digits exact: 0.57 becomes 57.0, where
        // a plain double multiply gives 56.99999999999999.
        return new BigDecimal(String.valueOf(adInfo.getEcpm())).multiply(new BigDecimal(String.valueOf(100))).doubleValue();
    }

    public static int getSegmentId(ATAdInfo info) {
        if (info != null) {
            return info.getSegmentId();
        }
        return 0;
    }

    public static String getRewardSegmentName(ATAdInfo info) {
        // With the custom auto-reward option on, the entry's placement id is looked up in the
        // configured ad list and the first match's name is used; e.g. a configured posId equal to
        // the entry's placement returns that bean's posName, otherwise the segment id as text,
        // such as "0" for no segment.
        if (SpInitConfig.openDiyAutoReward()) {
            List<DiyAutoRewardBean> diyAutoRewardBeanList = SpInitConfig.getInitConfig().getAdList();
            for (int i = 0; i < diyAutoRewardBeanList.size(); i++) {
                DiyAutoRewardBean diyAutoRewardBean = diyAutoRewardBeanList.get(i);
                if (TextUtils.equals(diyAutoRewardBean.posId, info.getTopOnPlacementId())) {
                    return diyAutoRewardBean.getPosName();
                }
            }
        }
        return String.valueOf(getSegmentId(info));
    }


    public static String getSegmentName(ATAdInfo info) {
        return String.valueOf(getSegmentId(info));
    }

    public static String getAdn(ATAdInfo info) {
        if (info == null) {
            return "";
        }

        // The SDK reports bidding as an int, where 1 marks a bidding source.
        int headerBiddingAdsource = info.isHeaderBiddingAdsource();//1是bidding

        boolean isHeadBidding = (headerBiddingAdsource == 1);

        String adn = "";
        // Known firm ids map to short labels and any other id falls back to its number, e.g. 999
        // gives "999".
        if (info.getNetworkFirmId() == 8) {
            adn = "gdt";
        } else if (info.getNetworkFirmId() == 15) {
            adn = "csj";
        } else if (info.getNetworkFirmId() == 28) {
            adn = "ks";
        } else if (info.getNetworkFirmId() == 22) {
            adn = "bd";
        } else if (info.getNetworkFirmId() == 46) {
            adn = "gm";
        } else if (info.getNetworkFirmId() == 66) {
            adn = "adx";
        } else if (info.getNetworkFirmId() == 29) {
            adn = "sigmob";
        } else if (info.getNetworkFirmId() == 6) {
            adn = "mtg";
        } else if (info.getNetworkFirmId() == 101185) {
            //彩铃聚合平台
            adn = "SwQp";
        } else if (info.getNetworkFirmId() == 101188) {
            //彩铃平台
            adn = "SwCp";
        } else if (info.getNetworkFirmId() == 101198) {
            //看铃平台
            adn = "SwKp";
        } else if (info.getNetworkFirmId() == 101323) {
            adn = "BeiZi";
        } else if (info.getNetworkFirmId() == 101561) {
            adn = "AiQiYi";
        } else if (info.getNetworkFirmId() == 102038) {
            adn = "AiQiYiCp";
        } else if (info.getNetworkFirmId() == 102039) {
            adn = "AiQiYiKp";
        } else if (info.getNetworkFirmId() == 102373) {
            adn = "SigmobCp";
        } else {
            adn = String.valueOf(info.getNetworkFirmId());
        }
        // The source-type suffix is appended after the base label and before the bidding suffix;
        // e.g. firm 15, source type 4 and bidding 1 give "csjSwKpBD". Exceptions from reading the
        // source type are ignored so a label is still returned.
        try {
            //3彩铃，4看铃
            int adSourceAdType = info.getAdSourceAdType();
            if (adSourceAdType == 3) {
                adn += "SwCp";
            } else if (adSourceAdType == 4) {
                adn += "SwKp";
            }
        } catch (Exception e) {
        }
        if (isHeadBidding) {
            adn += "BD";
        }
        return adn;
    }

    public static boolean isAqy(ATAdInfo info) {
        // Accepts the three firm ids that getAdn labels AiQiYi, AiQiYiCp and AiQiYiKp.
        return info.getNetworkFirmId() == 101561 || info.getNetworkFirmId() == 102038 || info.getNetworkFirmId() == 102039;
    }

    public static boolean isGm(ATAdInfo info) {
        if (info == null) {
            return false;
        }
        return info.getNetworkFirmId() == 46;
    }

    public static boolean isGmAndOpenServerVerify(ATAdInfo info) {
        if (info == null) {
            return false;
        }
        if (info.getNetworkFirmId() == 46) {
            // A firm-46 entry counts only when the ad config enables it; every other case is
            // false.
            return SpAdConfig.getAdConfig().getUseGm();
        }
        return false;
    }

    public static boolean isCpKp(ATAdInfo info) {
        // Matches the three firm ids that getAdn labels SwQp, SwCp and SwKp.
        return info != null && (info.getNetworkFirmId() == 101185 || info.getNetworkFirmId() == 101188 || info.getNetworkFirmId() == 101198);
    }

    private static volatile TopOnHelper _instance;

    private TopOnHelper() {
    }

    /**
     * Double-checked lazy creation: the volatile field makes the instance built inside the lock
     * visible to threads reading it outside the lock.
     */
    public static TopOnHelper getInstance() {
        if (_instance == null) {
            synchronized (TopOnPlug.class) {
                if (_instance == null) {
                    _instance = new TopOnHelper();
                }
            }
        }
        return _instance;
    }

    /**
     * This overload uses a separate small index scheme, not SDK firm ids, so 8 means "AiQiYi" here
     * but "gdt" in the ATAdInfo overload; 7 and any unlisted index give "".
     */
    public static String getAdn(int netId) {
        if (netId == 0) {
            return "gdt";
        } else if (netId == 1) {
            return "ks";
        } else if (netId == 2) {
            return "csj";
        } else if (netId == 3) {
            return "gm";
        } else if (netId == 4) {
            return "bd";
        } else if (netId == 5) {
            return "sigmob";
        } else if (netId == 6) {
            return "adx";
        } else if (netId == 8) {
            return "AiQiYi";
        }
        return "";
    }


    public static boolean normalRewardReady(Context mContext, String posId) {
        // Builds a fresh ATRewardVideoAd for the placement just to ask the SDK whether an ad is
        // ready; the result is exactly isReady.
        ATRewardVideoAd adObj = new ATRewardVideoAd(mContext, posId);
        ATAdStatusInfo atAdStatusInfo = adObj.checkAdStatus();
        if (!atAdStatusInfo.isReady()) {
            return false;
        }
        return true;
    }

    public static boolean autoRewardReady(String posId) {
        return ATRewardVideoAutoAd.isAdReady(posId);
    }

    public static boolean autoInsertReady(String posId) {
        return ATInterstitialAutoAd.isAdReady(posId);
    }

    public static boolean isAdx(ATAdInfo mAdInfo) {
        if (mAdInfo != null) {
            return mAdInfo.getNetworkFirmId() == 66;
        }
        return false;
    }

    //cp ks 不能自动二次加载
    public static boolean isKeepShowAd(SwRewardBean mAdInfo,String jlPosId) {
        // Matching entries are answered true only after Gather.reverseJLToTop has been called, so
        // this check has a side effect.
        if (mAdInfo == null) {
            return false;
        }
        if (mAdInfo.getNetworkFirmId() == 101185 ||
                mAdInfo.getNetworkFirmId() == 101188 ||
                mAdInfo.getNetworkFirmId() == 101198||
                //爱奇艺
                mAdInfo.getNetworkFirmId() == 102038 ||
                mAdInfo.getNetworkFirmId() == 102039 ||
                mAdInfo.getNetworkFirmId() == 102373 ||
                //彩铃
                mAdInfo.getAdSourceAdType() == 3 ||
                //看铃
                mAdInfo.getAdSourceAdType() == 4
        ) {
            //备用方案
            List<String> shareList = SpInitConfig.getInitConfig().getShareList();
            // The first configured share placement is used as the next id; an empty or missing
            // share list passes "".
            String nextPosId = "";
            if ((shareList != null && shareList.size() > 0)) {
                nextPosId = shareList.get(0);
            }
            Gather.reverseJLToTop(jlPosId, nextPosId);
            return true;
        }
        return false;
    }

    public static String getCsjTransId(ATAdInfo adInfo) {
        String returnStr = "";
        // Reads firm id before anything else, so adInfo must not be null; only firm 46 can yield a
        // non-empty id, from the local extra map.
        if (adInfo.getNetworkFirmId() == 46) {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }
        }
        return returnStr;
    }

    public static String getAdnTransId(ATAdInfo adInfo) {
        String returnStr = "";
        // Each firm keeps its transaction id under a different key and map: 8 and 46 in the ext
        // info map, all others in the local extra map; a missing key gives "".
        if (adInfo.getNetworkFirmId() == 8) {
            Map ex = adInfo.getExtInfoMap();
            if (ex != null) {
                //gdt_trans_id
                if (ex.containsKey("gdt_trans_id")) {
                    returnStr = ex.get("gdt_trans_id").toString();
                }
            }
        } else if (adInfo.getNetworkFirmId() == 46) {
            Map ex = adInfo.getExtInfoMap();
            if (ex != null) {
                if (ex.containsKey("transId")) {
                    returnStr = ex.get("transId").toString();
                }
            }
        } else {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }
        }
        return returnStr;

    }

    public static String getCsjPosId(ATAdInfo adInfo) {
        String returnStr = "";
        // isGm also covers null, returning "" for it.
        if (isGm(adInfo)) {
            Map ex = adInfo.getExtInfoMap();
            if (ex != null) {
                if (ex.containsKey("network_unit_id")) {
                    returnStr = ex.get("network_unit_id").toString();
                }
            }
        }
        return returnStr;
    }

    public static String getShowId(ATAdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        String returnStr = adInfo.getShowId();
        // A transaction id replaces the SDK show id only for the listed firms and only when the
        // matching config switch is on; e.g. firm 28 with the Ks switch off keeps getShowId.
        if (adInfo.getNetworkFirmId() == 8 && SpAdConfig.getAdConfig().getUseGdt()) {
            Map ex = adInfo.getExtInfoMap();
            if (ex != null) {
                //gdt_trans_id
                if (ex.containsKey("gdt_trans_id")) {
                    returnStr = ex.get("gdt_trans_id").toString();
                }
            }
        } else if (adInfo.getNetworkFirmId() == 46 && SpAdConfig.getAdConfig().getUseGm()) {
            Map ex = adInfo.getExtInfoMap();
            if (ex != null) {
                if (ex.containsKey("transId")) {
                    returnStr = ex.get("transId").toString();
                }
            }
        } else if (adInfo.getNetworkFirmId() == 28 && SpAdConfig.getAdConfig().getUseKs()) {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }
        } else if (adInfo.getNetworkFirmId() == 29 && SpAdConfig.getAdConfig().getUseSigmob()) {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }

        } else if (adInfo.getNetworkFirmId() == 22 && SpAdConfig.getAdConfig().getUseBd()) {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }

        } else if (adInfo.getNetworkFirmId() == 15 && SpAdConfig.getAdConfig().getUseCsj()) {
            Map ex = adInfo.getLocalExtra();
            if (ex != null) {
                if (ex.containsKey("swTransId")) {
                    returnStr = ex.get("swTransId").toString();
                }
            }
        }
        // An absent or empty transaction id falls back to the SDK show id.
        if (TextUtils.isEmpty(returnStr)) {
            returnStr = adInfo.getShowId();
        }
        return returnStr;
    }

    //获取CPM最高的ad
    public static ATAdInfo getMaxCpm(List<ATAdInfo> atAdInfoList) {
        if (atAdInfoList == null || atAdInfoList.isEmpty()) {
            return null;
        }
        // Starts from the first element and replaces only on a strictly higher value, so ties keep
        // the earlier entry; e.g. eCPMs 0.5, 1.2, 1.2 pick the second. Null elements count as 0
        // through getEcpm.
        ATAdInfo maxCpm = atAdInfoList.get(0);
        for (ATAdInfo item : atAdInfoList) {
            if (getEcpm(item) > getEcpm(maxCpm)) {
                maxCpm = item;
            }
        }
        return maxCpm;
    }

}
