/*
 * Sets up process-wide state when the Android application starts: it publishes the application
 * object through a static field, maps the installed package name onto an APP constant shared by
 * both config managers, and starts libraries in a fixed order. onCreate drives the whole sequence:
 * storage and utility libraries first, then initApp, a clear of the OCR cache, the share pre-init
 * and initSDK, which starts most third-party SDKs only when SpFirst.getIsKnow() returns true.
 * Speech recognition, the lifecycle listeners and a foreground/background listener are set up
 * afterwards on every launch, whatever that flag says. The static fields instance and
 * mActivityLifecycleHelper are assigned in onCreate and read through static getters, and both
 * initSDK and the refresh-header creator need instance to be set before they run.
 */
package com.zaltenia.base;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.zaltenia.advertisement.AdManage;
import com.zaltenia.advertisement.config.AdConfigManager;
import com.zaltenia.cache.SpFirst;
import com.zaltenia.chatgpt.MyActivityLifecycleCallbacks;
import com.zaltenia.chatgpt.chache.SpAiSound;
import com.zaltenia.chatgpt.chache.SpOcr;
import com.zaltenia.chatgpt.chache.SpReception;
import com.zaltenia.chatgpt.chache.SpSensitiveWord;
import com.zaltenia.chatgpt.data.AiInfoDatabase;
import com.zaltenia.chatgpt.util.AppFrontBackHelper;
import com.zaltenia.config.APP;
import com.zaltenia.config.ConfigManager;
import com.zaltenia.plug.bugly.BuglyPlug;
import com.zaltenia.plug.share.UmSharePlug;
import com.zaltenia.utils.AdSDKInitUtil;
import com.zaltenia.utils.DeviceUtils;
import com.zaltenia.utils.MyUncaughtExceptionHandler;
import com.zaltenia.utils.NeverCrash;
import com.zaltenia.utils.SystemUtil;
import com.iflytek.cloud.SpeechUtility;
import com.liulishuo.filedownloader.FileDownloader;
import com.moor.imkf.utils.YKFUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.AdnAdapter;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_active.RangersAppLogHelper;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.sw.toast.ToastUtil;
import com.sw.toast.style.BlackToastStyle;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.scilab.forge.jlatexmath.core.AjLatexMath;

import sw.app.R;

/**
 * Application subclass whose onCreate runs once per process before any activity, service or
 * receiver is created, which is why all global initialization is placed here rather than in an
 * activity.
 */
public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate right after super.onCreate(); until then it is null, so getAppContext(),
     * initSDK() and the refresh-header creator only work after the application object has been
     * created.
     */
    private static MyApplication instance;
    /**
     * Holds the activity lifecycle callback object registered in onCreate so other code can reach
     * the same instance through getActivityLifecycle() instead of registering a second one; it is
     * null before onCreate runs.
     */
    private static MyActivityLifecycleCallbacks mActivityLifecycleHelper;

    /**
     * Returns the shared lifecycle callback created in onCreate; callers get null if they ask
     * before the application has finished onCreate.
     */
    public static MyActivityLifecycleCallbacks getActivityLifecycle() {
        return mActivityLifecycleHelper;
    }

    /**
     * Static accessor for the application object, usable where no Context is passed in; it returns
     * whatever onCreate stored, so it is null only if called before onCreate.
     */
    public static MyApplication getAppContext() {
        return instance;
    }

    static {
        // Runs once when the class is loaded, before onCreate, so the default header creator is in
        // place before any SmartRefreshLayout is built; the creator itself is only invoked later,
        // when a layout needs a header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                // Primary colors are applied to the refresh layout each time a header is created,
                // so every layout that uses the default creator gets the same background and
                // foreground colors.
                refreshLayout.setPrimaryColorsId(R.color.white_ffffff, R.color.black_000000);//全局设置主题颜色
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                // Turns off the last-refresh-time line so the header shows only its status text
                // and arrow.
                classicsHeader.setEnableLastTime(false);
                try {
                    // The accent color is resolved through the application instance rather than
                    // the context argument, so this relies on onCreate having assigned instance;
                    // any exception here is printed and the header is still returned with its
                    // default accent color, so a failed color lookup never stops the refresh
                    // layout from getting a header.
                    classicsHeader.setAccentColor(ContextCompat.getColor(instance, R.color.black_000000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return classicsHeader;//指定为经典Header
            }
        });
    }

    @Override
    public void onCreate() {
        // The base class setup runs first, before instance is published, so anything it does sees
        // the framework state fully prepared.
        super.onCreate();
        // Must stay before initApp and initSDK: initSDK is static and passes instance to every SDK
        // it starts, and initApp reads the package name through instance.
        instance = this;

        // MMKV has to be initialized before any MMKV instance is opened in this process, so it is
        // the first library call.
        MMKV.initialize(this);
        // The toast utility gets the application object and a style here, before any later step
        // can try to show a toast.
        ToastUtil.init(instance);
        ToastUtil.setStyle(new BlackToastStyle());
        // Channel and downloader setup, logging and the chat database singleton are created on
        // every launch, independent of the consent-style flag checked in initSDK.
        ChannelHelper.init(instance);
        FileDownloader.setup(instance);
        // Passes false and a fixed tag string to the logger; the same KLog calls are used later in
        // this file for the OCR error and the speech parameter.
        KLog.init(false, "ShortVideo");
        // Calling getInstance with the application context creates the database singleton up
        // front; the returned object is not kept here.
        AiInfoDatabase.getInstance(getApplicationContext());

        // Runs before initSDK so the static app field on ConfigManager and AdConfigManager is
        // already assigned when initSDK and the speech setup read IDs and secrets from those
        // managers.
        initApp();
        // Clears the OCR cache before initSDK starts the asynchronous token request, so the token
        // and init flag written by that request's success callback always come from this launch
        // and are never wiped by this call.
        SpOcr.clear();
        // Pre-initialization of the share plugin runs on every launch, while the full init of the
        // same plugin happens inside initSDK only when SpFirst.getIsKnow() is true.
        preInitSDK();
        initSDK();//初始化sdk
        // Created and registered after initSDK, so activities opened during SDK startup are not
        // seen by this callback; the object is also stored in the static field read by
        // getActivityLifecycle().
        mActivityLifecycleHelper = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper);//全局监听Activity生命周期
        // Initializes the math formula rendering library with the application object before any
        // screen can draw a formula.
        AjLatexMath.init(instance);//初始化数学公式绘制库

        //讯飞语音识别
        StringBuilder param = new StringBuilder();
        // Builds the speech parameter string as appid= followed by the configured ID; for an ID of
        // abc the string becomes appid=abc. Because initApp ran first, the ID comes from the
        // configuration selected for this package.
        param.append("appid=" + ConfigManager.getInstance().getXF_APP_ID());
        KLog.e("hhh" + param.toString());
        // The speech utility is created on every launch, outside the SpFirst.getIsKnow() check
        // that guards initSDK.
        SpeechUtility.createUtility(instance, param.toString());

        // Both sensitive-word init flags are reset to false at each start, so whatever reads them
        // treats the word lists as not yet loaded in this process.
        SpSensitiveWord.setWordsInit(false);
        SpSensitiveWord.setWordsType2Init(false);

        // The AI sound flag is likewise reset to false on every launch rather than carried over
        // from the previous run.
        SpAiSound.setAiSound(false);
        // Registers a second activity lifecycle callback, separate from mActivityLifecycleHelper;
        // both receive every activity event.
        initHotSplash();

        // The helper reports when the app moves between foreground and background; only the
        // background transition is acted on, and the foreground callback is left empty.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {

            }

            @Override
            public void onBack() {
                // Each time the app goes to the background the reception flag is set to true;
                // nothing in this class sets it back to false.
                SpReception.setCanReception(true);
            }
        });
    }


    /**
     * Starts the ad SDK only in the main process, because an application's onCreate also runs in
     * every extra process the app declares.
     */
    public static void initAdSdk(Context context) {
        // The process name is compared against the package name, which is the name Android gives
        // the default process; a secondary process usually carries a suffix such as :remote and so
        // fails the check.
        String processName = SystemUtil.getCurrentProcessName(context);

        if (processName.equals(context.getPackageName())) {
            // Reached only in the main process; in any other process the method returns without
            // doing anything.
            AdSDKInitUtil.initSDK(context);
        }
    }


    /**
     * 初始化SDK
     */
    public static void initSDK() {
        // initSDK does nothing while SpFirst.getIsKnow() returns false, so on such launches the
        // onCreate call is a no-op; because the method is public and static it can be called again
        // once that flag is true, and it then uses the instance stored in onCreate.
        if (SpFirst.getIsKnow()) {//只有当我知道了才继续初始化
            // The OAID helper is initialized before getOaid is called, and the return value of
            // getOaid is discarded here.
            OaidHelper.init(instance);
            OaidHelper.getOaid();//oaid
            // Application.getProcessName() and WebView.setDataDirectorySuffix exist only from API
            // 28, so both are guarded by this version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName();
                // From API 28 Android does not allow WebView data directories to be shared between
                // processes of one app, so every process other than the default one gets its own
                // suffix; the suffix has to be set before WebView is first used in that process.
                if (!instance.getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // The customer-service SDK is started with the application object as part of the
            // guarded block, so it is not available on launches where the flag is false.
            YKFUtils.init(instance);

            // Requests the OCR access token asynchronously; the result arrives later in one of the
            // two callbacks and not before initSDK returns.
            OCR.getInstance(instance).initAccessToken(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken accessToken) {
                    String token = accessToken.getAccessToken();
                    // On success the token is stored first and then the init flag is set to true,
                    // so code that sees the flag true also finds a saved token.
                    SpOcr.saveOcrToken(token);
                    SpOcr.saveInit(true);
                }

                @Override
                public void onError(OCRError ocrError) {
                    // On failure nothing is stored; the flag stays as it was after the earlier
                    // clear in onCreate, and the error is only printed and logged.
                    ocrError.printStackTrace();
                    KLog.e("silas===licence方式获取token失败" + ocrError.getMessage());
                }
            }, instance);

            // The voice SDK is configured with an app ID and secret read from ConfigManager, both
            // of which depend on the app constant chosen in initApp, and debug output is turned
            // off.
            SpeechVoiceSdk.init(instance, new VoiceConfig.Builder()
                    .appId(ConfigManager.getInstance().getVOICE_APPID())
                    .appSecret(ConfigManager.getInstance().getVOICE_APP_SECRET())
                    .debug(false)
                    .build());

            // Full share and analytics initialization happens here; its pre-init already ran in
            // preInitSDK, which onCreate calls just before initSDK.
            UmSharePlug.getInstance().init(instance);//初始化友盟基础等SDK
            BuglyPlug.getInstance().init(instance);//初始化Bugly组件

            // Ad-related user data is keyed by the AD_ID from ConfigManager, the same ID later
            // passed to the three report helpers at the end of this method.
            UserDataUtil.init(ConfigManager.getInstance().getAD_ID());
            // Sets four placement IDs on the adapter: the first three arguments are all the
            // reward-video ID and the fourth is the splash ID, all read from AdConfigManager.
            AdnAdapter.getInstance().setPlacementId(
                    AdConfigManager.getInstance().getTopOnRewardVideo(),
                    AdConfigManager.getInstance().getTopOnRewardVideo(),
                    AdConfigManager.getInstance().getTopOnRewardVideo(),
                    AdConfigManager.getInstance().getTopOnSplash());

            // The ad manager is initialized after the placement IDs are set and before initAdSdk
            // starts the ad SDK itself.
            AdManage.getInstance().init(instance);
            // The app log ID also comes from AdConfigManager, so it follows the app constant
            // assigned in initApp.
            RangersAppLogHelper.getInstance().init(instance, AdConfigManager.getInstance().getApplogAppID());//初始化巨量引擎的id

            // A default uncaught-exception handler is installed for all threads before NeverCrash
            // registers its own handlers just below.
            Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());//异常捕获

            // NeverCrash runs in debug mode according to AdConfig.IS_DEBUG, and both of its crash
            // hooks pass the throwable to CrashReport.postCatchedException, which reports it to
            // the crash service as a caught exception.
            NeverCrash.getInstance().setDebugMode(AdConfig.IS_DEBUG)
                    .setMainCrashHandler((thread, throwable) -> {
                        CrashReport.postCatchedException(throwable);
                    })
                    .setUncaughtCrashHandler((thread, throwable) -> {
                        CrashReport.postCatchedException(throwable);
                    }).register(instance);

            // Started near the end of the guarded block, after the ad manager and placement IDs
            // are configured; initAdSdk also confirms the current process is the main one.
            initAdSdk(instance);

            // Statistics are initialized with the device ID, and the three report helpers that
            // follow are all given the same AD_ID from ConfigManager.
            StatisticsHelper.init(DeviceUtils.getDeviceId(instance));
            KsEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());//初始化接口请求参
            TtEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());//初始化接口请求参
            AppStoreTfHelper.init(ConfigManager.getInstance().getAD_ID());//初始化接口请求参
        }
    }

    /**
     * Registers a lifecycle callback of type HotSplashLifecycleCallbacks; because
     * registerActivityLifecycleCallbacks adds to a list, this one runs alongside
     * mActivityLifecycleHelper instead of replacing it.
     */
    private void initHotSplash() {
        registerActivityLifecycleCallbacks(new HotSplashLifecycleCallbacks());
    }

    /**
     * Runs on every launch, before initSDK, so the share plugin's pre-init is always done even
     * when initSDK skips the full init.
     */
    private void preInitSDK() {
        //友盟预初始化
        UmSharePlug.getInstance().preInit(this);
    }


    /**
     * 初始化App
     */
    private void initApp() {
        // Selects the app configuration from the installed package name: each case sets
        // ConfigManager.app and AdConfigManager.app to the same APP constant, so the two managers
        // always agree after a match.
        String packageName = AppInfoUtils.getPackageName(instance);
        // A string switch matches the whole package name exactly, so a base package and its
        // .quick, .plus or .supers variants are distinct cases and the order of cases has no
        // effect.
        switch (packageName) {
            case "com.xdr.yzq":
                ConfigManager.app = APP.YeZhiQiu;
                AdConfigManager.app = APP.YeZhiQiu;
                break;
            case "com.xdr.lx":
                ConfigManager.app = APP.LiXing;
                AdConfigManager.app = APP.LiXing;
                break;
            // Suffixed variants of a base package map to their own constant, so adding a new
            // variant needs its own case; it never falls back to the base package's constant.
            case "com.xdr.yzq.quick":
                ConfigManager.app = APP.YeZhiQiuQuick;
                AdConfigManager.app = APP.YeZhiQiuQuick;
                break;
            case "com.xdr.yzq.plus":
                ConfigManager.app = APP.YeZhiQiuPlus;
                AdConfigManager.app = APP.YeZhiQiuPlus;
                break;
            case "com.xdr.yzq.supers":
                ConfigManager.app = APP.YeZhiQiuSupers;
                AdConfigManager.app = APP.YeZhiQiuSupers;
                break;
            case "com.xdr.sy":
                ConfigManager.app = APP.SiYuan;
                AdConfigManager.app = APP.SiYuan;
                break;
            case "com.xdr.lx.plus":
                ConfigManager.app = APP.LiXingPlus;
                AdConfigManager.app = APP.LiXingPlus;
                break;
            case "com.slj.fls":
                ConfigManager.app = APP.WelfareBrush;
                AdConfigManager.app = APP.WelfareBrush;
                break;
            case "com.slj.fls.plus":
                ConfigManager.app = APP.FuLiShuaShuaShuaPlus;
                AdConfigManager.app = APP.FuLiShuaShuaShuaPlus;
                break;
            case "com.xfyl.lkjx":
                ConfigManager.app = APP.LeKanJinXiang;
                AdConfigManager.app = APP.LeKanJinXiang;
                break;
            // The constant chosen for a suffixed variant does not follow one naming pattern across
            // packages, so check each case instead of deducing a variant's constant from its
            // suffix.
            case "com.xfyl.lkjx.quick":
                ConfigManager.app = APP.LeKanJinXiangBD;
                AdConfigManager.app = APP.LeKanJinXiangBD;
                break;
            case "com.xfyl.lkjx.plus":
                ConfigManager.app = APP.LeKanJinXiangPlus;
                AdConfigManager.app = APP.LeKanJinXiangPlus;
                break;
            case "com.xfyl.lkjx.supers":
                ConfigManager.app = APP.LeKanJinXiangTT;
                AdConfigManager.app = APP.LeKanJinXiangTT;
                break;
            case "com.swyx.qss":
                ConfigManager.app = APP.QuShuaShua;
                AdConfigManager.app = APP.QuShuaShua;
                break;
            case "com.sw.app167":
                ConfigManager.app = APP.TunBao;
                AdConfigManager.app = APP.TunBao;
                break;
            case "com.sw.app168":
                ConfigManager.app = APP.FuBaoLai;
                AdConfigManager.app = APP.FuBaoLai;
                break;
            case "com.sw.app169":
                ConfigManager.app = APP.FuLiShuaShuaLe;
                AdConfigManager.app = APP.FuLiShuaShuaLe;
                break;
            case "com.sw.app170":
                ConfigManager.app = APP.QuZhuanBao;
                AdConfigManager.app = APP.QuZhuanBao;
                break;
            case "com.sw.app171":
                ConfigManager.app = APP.HaiZhuan;
                AdConfigManager.app = APP.HaiZhuan;
                break;
            case "com.sw.app230":
                ConfigManager.app = APP.TianCiTianTianZhuan;
                AdConfigManager.app = APP.TianCiTianTianZhuan;
                break;
            case "com.sw.app231":
                ConfigManager.app = APP.ChengYuYingCaiShen;
                AdConfigManager.app = APP.ChengYuYingCaiShen;
                break;
            case "com.sw.app232":
                ConfigManager.app = APP.ZaiZhuanYiDianDian;
                AdConfigManager.app = APP.ZaiZhuanYiDianDian;
                break;
            case "com.sw.app233":
                ConfigManager.app = APP.TianCiYouBaoLai;
                AdConfigManager.app = APP.TianCiYouBaoLai;
                break;
            case "com.sw.app273":
                ConfigManager.app = APP.XiShuaFreeVideo;
                AdConfigManager.app = APP.XiShuaFreeVideo;
                break;
            case "com.sw.ssl":
                ConfigManager.app = APP.ShuaShuaLeShortVideo;
                AdConfigManager.app = APP.ShuaShuaLeShortVideo;
                break;
            case "com.sw.ssl.supers":
                ConfigManager.app = APP.ShuaShuaLeShortVideoSupers;
                AdConfigManager.app = APP.ShuaShuaLeShortVideoSupers;
                break;
            case "com.sw.lxg":
                ConfigManager.app = APP.LingXiGe;
                AdConfigManager.app = APP.LingXiGe;
                break;
            case "com.sw.xyy":
                ConfigManager.app = APP.XinYuanYuan;
                AdConfigManager.app = APP.XinYuanYuan;
                break;
            case "com.sw.lxg.supers":
                ConfigManager.app = APP.LingXiGeSupers;
                AdConfigManager.app = APP.LingXiGeSupers;
                break;
            case "com.sw.lxg.plus":
                ConfigManager.app = APP.LingXiGePlus;
                AdConfigManager.app = APP.LingXiGePlus;
                break;
            case "com.sw.lxg.quick":
                ConfigManager.app = APP.LingXiGeQuick;
                AdConfigManager.app = APP.LingXiGeQuick;
                break;
            case "com.sw.xyy.plus":
                ConfigManager.app = APP.XinYuanYuanPlus;
                AdConfigManager.app = APP.XinYuanYuanPlus;
                break;
            case "com.sw.xyy.quick":
                ConfigManager.app = APP.XinYuanYuanQuick;
                AdConfigManager.app = APP.XinYuanYuanQuick;
                break;
            case "com.sw.xyy.supers":
                ConfigManager.app = APP.XinYuanYuanSupers;
                AdConfigManager.app = APP.XinYuanYuanSupers;
                break;
            // A package can have suffixed variants with no matching base-package case; each case
            // is independent, so only the listed names are recognized.
            case "com.sw.ub.supers":
                ConfigManager.app = APP.YouBaoKuaiShuaSupers;
                AdConfigManager.app = APP.YouBaoKuaiShuaSupers;
                break;
            case "com.sw.ub.quick":
                ConfigManager.app = APP.YouBaoKuaiShua;
                AdConfigManager.app = APP.YouBaoKuaiShua;
                break;
            case "com.sw.app36":
                ConfigManager.app = APP.ShortVideo;
                AdConfigManager.app = APP.ShortVideo;
                break;
            case "com.sw.zmdsp":
                ConfigManager.app = APP.ZhuangMiDuanShiPin;
                AdConfigManager.app = APP.ZhuangMiDuanShiPin;
                break;
            case "com.sw.zqdsp":
                ConfigManager.app = APP.NineOneEarnShortVideo;
                AdConfigManager.app = APP.NineOneEarnShortVideo;
                break;
            case "com.sw.mtao":
                ConfigManager.app = APP.MiTaoShortVideo;
                AdConfigManager.app = APP.MiTaoShortVideo;
                break;
            case "com.sw.mtao.quick":
                ConfigManager.app = APP.MiTaoShortVideoQuick;
                AdConfigManager.app = APP.MiTaoShortVideoQuick;
                break;
            case "com.sw.akdj":
                ConfigManager.app = APP.AiKanShortVideo;
                AdConfigManager.app = APP.AiKanShortVideo;
                break;
            case "com.sw.freedj":
                ConfigManager.app = APP.FreeSeeDuanJu;
                AdConfigManager.app = APP.FreeSeeDuanJu;
                break;
            case "com.szd.jws":
                ConfigManager.app = APP.JiWuSheng;
                AdConfigManager.app = APP.JiWuSheng;
                break;
            case "com.szd.cyt":
                ConfigManager.app = APP.CiYiTong;
                AdConfigManager.app = APP.CiYiTong;
                break;
            case "com.szd.zhl":
                ConfigManager.app = APP.ZongHengLong;
                AdConfigManager.app = APP.ZongHengLong;
                break;
            case "com.szd.ys":
                ConfigManager.app = APP.YuShu;
                AdConfigManager.app = APP.YuShu;
                break;
            case "com.szd.sfy":
                ConfigManager.app = APP.ShuoFenYun;
                AdConfigManager.app = APP.ShuoFenYun;
                break;
            case "com.szd.sfy.quick":
                ConfigManager.app = APP.ShuoFenYunQuick;
                AdConfigManager.app = APP.ShuoFenYunQuick;
                break;
            case "com.swd.ssp":
                ConfigManager.app = APP.ShuaShortVideo;
                AdConfigManager.app = APP.ShuaShortVideo;
                break;
            case "com.xmlyf.mfdsp":
                ConfigManager.app = APP.FreeShortVideoHome;
                AdConfigManager.app = APP.FreeShortVideoHome;
                break;
            case "com.gxyh.seny":
                ConfigManager.app = APP.ShenYeXiaoJuChang;
                AdConfigManager.app = APP.ShenYeXiaoJuChang;
                break;
            case "com.nigt.sydsp.supers":
                ConfigManager.app = APP.ShenYeDuanShiPinSuper;
                AdConfigManager.app = APP.ShenYeDuanShiPinSuper;
                break;
            case "com.nigt.sydsp":
                ConfigManager.app = APP.ShenYeShortVideo;
                AdConfigManager.app = APP.ShenYeShortVideo;
                break;
            case "com.jsz.abl":
                ConfigManager.app = APP.ABaoLai;
                AdConfigManager.app = APP.ABaoLai;
                break;
            case "com.jsz.abl.supers":
                ConfigManager.app = APP.ABaoLaiSupers;
                AdConfigManager.app = APP.ABaoLaiSupers;
                break;
            case "com.yhd.ybxs":
                ConfigManager.app = APP.YuanBaoXiShua;
                AdConfigManager.app = APP.YuanBaoXiShua;
                break;
            case "com.yhd.ybxs.supers":
                ConfigManager.app = APP.YuanBaoXiShuaSupers;
                AdConfigManager.app = APP.YuanBaoXiShuaSupers;
                break;
            case "com.yhd.ybxs.plus":
                ConfigManager.app = APP.YuanBaoXiShuaPlus;
                AdConfigManager.app = APP.YuanBaoXiShuaPlus;
                break;
            case "com.history.jccs.supers":
                ConfigManager.app = APP.JingCaiChangShuaSupers;
                AdConfigManager.app = APP.JingCaiChangShuaSupers;
                break;
            case "com.history.jccs.quick":
                ConfigManager.app = APP.JingCaiChangShuaQuick;
                AdConfigManager.app = APP.JingCaiChangShuaQuick;
                break;
            case "com.honey.txdds":
                ConfigManager.app = APP.TianXinDianDianShua;
                AdConfigManager.app = APP.TianXinDianDianShua;
                break;
            case "com.honey.txdds.quick":
                ConfigManager.app = APP.TianXinDianDianShuaQuick;
                AdConfigManager.app = APP.TianXinDianDianShuaQuick;
                break;
            case "com.honey.txdds.supers":
                ConfigManager.app = APP.TianXinDianDianShuaSupers;
                AdConfigManager.app = APP.TianXinDianDianShuaSupers;
                break;
            case "com.xmwb.lxs":
                ConfigManager.app = APP.LeXiaoSu;
                AdConfigManager.app = APP.LeXiaoSu;
                break;
            case "com.xmwb.lxs.plus":
                ConfigManager.app = APP.LeXiaoSuPlus;
                AdConfigManager.app = APP.LeXiaoSuPlus;
                break;
            case "com.xmwb.lxs.quick":
                ConfigManager.app = APP.LeXiaoSuBD;
                AdConfigManager.app = APP.LeXiaoSuBD;
                break;
            case "com.xmwb.lxs.supers":
                ConfigManager.app = APP.LeXiaoSuTT;
                AdConfigManager.app = APP.LeXiaoSuTT;
                break;
            case "com.xmwb.yp":
                ConfigManager.app = APP.YiPai;
                AdConfigManager.app = APP.YiPai;
                break;
            case "com.xmwb.zl":
                ConfigManager.app = APP.ZhiLu;
                AdConfigManager.app = APP.ZhiLu;
                break;
            case "com.xmwb.gyge":
                ConfigManager.app = APP.GuYunGe;
                AdConfigManager.app = APP.GuYunGe;
                break;
            case "com.joy.hld":
                ConfigManager.app = APP.HappyMore;
                AdConfigManager.app = APP.HappyMore;
                break;
            case "com.joy.hxm":
                ConfigManager.app = APP.HuanXiMei;
                AdConfigManager.app = APP.HuanXiMei;
                break;
            case "com.joy.hxm.quick":
                ConfigManager.app = APP.HuanXiMeiBD;
                AdConfigManager.app = APP.HuanXiMeiBD;
                break;
            case "com.joy.hxm.supers":
                ConfigManager.app = APP.HuanXiMeiTT;
                AdConfigManager.app = APP.HuanXiMeiTT;
                break;
            case "com.swdz.xs":
                ConfigManager.app = APP.XiShua;
                AdConfigManager.app = APP.XiShua;
                break;
            case "com.swdz.xs.supers":
                ConfigManager.app = APP.XiShuaSupers;
                AdConfigManager.app = APP.XiShuaSupers;
                break;
            case "com.swd.uug":
                ConfigManager.app = APP.YouYouGu;
                AdConfigManager.app = APP.YouYouGu;
                break;
            case "com.swd.uug.plus":
                ConfigManager.app = APP.YouYouGuPlus;
                AdConfigManager.app = APP.YouYouGuPlus;
                break;
            case "com.swd.uug.quick":
                ConfigManager.app = APP.YouYouGuQuick;
                AdConfigManager.app = APP.YouYouGuQuick;
                break;
            case "com.swd.uug.supers":
                ConfigManager.app = APP.YouYouGuSupers;
                AdConfigManager.app = APP.YouYouGuSupers;
                break;
            case "com.sw.mdq":
                ConfigManager.app = APP.MengDuoQu;
                AdConfigManager.app = APP.MengDuoQu;
                break;
            case "com.sw.mxq":
                ConfigManager.app = APP.MiaoXiaoQu;
                AdConfigManager.app = APP.MiaoXiaoQu;
                break;
            case "com.dwb.tlys":
                ConfigManager.app = APP.TuLeYiShua;
                AdConfigManager.app = APP.TuLeYiShua;
                break;
            case "com.dwb.tlys.plus":
                ConfigManager.app = APP.TuLeYiShuaPlus;
                AdConfigManager.app = APP.TuLeYiShuaPlus;
                break;
            case "com.dwb.tlys.supers":
                ConfigManager.app = APP.TuLeYiShuaTT;
                AdConfigManager.app = APP.TuLeYiShuaTT;
                break;
            case "com.dwb.tlys.quick":
                ConfigManager.app = APP.TuLeYiShuaBD;
                AdConfigManager.app = APP.TuLeYiShuaBD;
                break;
            case "com.mxdz.qxw":
                ConfigManager.app = APP.QuXiaoWa;
                AdConfigManager.app = APP.QuXiaoWa;
                break;
            case "com.mxdz.qxw.quick":
                ConfigManager.app = APP.QuXiaoWaBD;
                AdConfigManager.app = APP.QuXiaoWaBD;
                break;
            case "com.mxdz.qxw.supers":
                ConfigManager.app = APP.QuXiaoWaTT;
                AdConfigManager.app = APP.QuXiaoWaTT;
                break;
            case "com.hym.mby":
                ConfigManager.app = APP.ManBuYun;
                AdConfigManager.app = APP.ManBuYun;
                break;
            case "com.hym.mby.quick":
                ConfigManager.app = APP.ManBuYunQuick;
                AdConfigManager.app = APP.ManBuYunQuick;
                break;
            case "com.hym.mby.plus":
                ConfigManager.app = APP.ManBuYunPlus;
                AdConfigManager.app = APP.ManBuYunPlus;
                break;
            case "com.hym.mby.supers":
                ConfigManager.app = APP.ManBuYunSupers;
                AdConfigManager.app = APP.ManBuYunSupers;
                break;
            case "com.grd.que":
                ConfigManager.app = APP.QuYeDuanShiPin;
                AdConfigManager.app = APP.QuYeDuanShiPin;
                break;
            case "com.xmd.hxtu":
                ConfigManager.app = APP.StudioRabbit;
                AdConfigManager.app = APP.StudioRabbit;
                break;
            case "com.yxgs.yk":
                ConfigManager.app = APP.YiKe;
                AdConfigManager.app = APP.YiKe;
                break;
            case "com.xmd.xhtv":
                ConfigManager.app = APP.XunHuanShortVideo;
                AdConfigManager.app = APP.XunHuanShortVideo;
                break;
            case "com.xmd.lyx":
                ConfigManager.app = APP.LuYiXing;
                AdConfigManager.app = APP.LuYiXing;
                break;
            case "com.xmd.bana":
                ConfigManager.app = APP.XiangJiaoDuanShiPin;
                AdConfigManager.app = APP.XiangJiaoDuanShiPin;
                break;
            case "com.xmd.bana.quick":
                ConfigManager.app = APP.XiangJiaoDuanShiPinQuick;
                AdConfigManager.app = APP.XiangJiaoDuanShiPinQuick;
                break;
            // This case stands apart from the other cases for the same base package; since the
            // switch matches exact strings, where it sits in the list makes no difference.
            case "com.jsz.abl.quick":
                ConfigManager.app = APP.ABaoLaiQuick;
                AdConfigManager.app = APP.ABaoLaiQuick;
                break;
            case "com.xmd.ttmf":
                ConfigManager.app = APP.TaTaFreeVideo;
                AdConfigManager.app = APP.TaTaFreeVideo;
                break;
            case "com.xmd.ymz":
                ConfigManager.app = APP.YouMiZhuan;
                AdConfigManager.app = APP.YouMiZhuan;
                break;
            case "com.xmd.ymz.supers":
                ConfigManager.app = APP.YouMiZhuanDuanShiPinSupers;
                AdConfigManager.app = APP.YouMiZhuanDuanShiPinSupers;
                break;
            case "com.xmd.zmxzs":
                ConfigManager.app = APP.AIEarnMoney;
                AdConfigManager.app = APP.AIEarnMoney;
                break;
            case "com.xmd.mxg":
                ConfigManager.app = APP.MoXiangGe;
                AdConfigManager.app = APP.MoXiangGe;
                break;
            case "com.xmd.mxg.plus":
                ConfigManager.app = APP.MoXiangGePlus;
                AdConfigManager.app = APP.MoXiangGePlus;
                break;
            case "com.xmd.mxg.supers":
                ConfigManager.app = APP.MoXiangGeSupers;
                AdConfigManager.app = APP.MoXiangGeSupers;
                break;
            case "com.xmd.mxg.quick":
                ConfigManager.app = APP.MoXiangGeQuick;
                AdConfigManager.app = APP.MoXiangGeQuick;
                break;
            case "com.xmd.xcz":
                ConfigManager.app = APP.XiChuangZhu;
                AdConfigManager.app = APP.XiChuangZhu;
                break;
            case "com.xmd.qdq":
                ConfigManager.app = APP.QiDuoQu;
                AdConfigManager.app = APP.QiDuoQu;
                break;
            case "com.xmd.qdq.supers":
                ConfigManager.app = APP.QiDuoQuSupers;
                AdConfigManager.app = APP.QiDuoQuSupers;
                break;
            case "com.klg.hbsp":
                ConfigManager.app = APP.QuickRedEnvelopeShortVideo;
                AdConfigManager.app = APP.QuickRedEnvelopeShortVideo;
                break;
            case "com.xmd.hts":
                ConfigManager.app = APP.HuTuShua;
                AdConfigManager.app = APP.HuTuShua;
                break;
            case "com.xmd.hts.supers":
                ConfigManager.app = APP.HuTuShuaTT;
                AdConfigManager.app = APP.HuTuShuaTT;
                break;
            case "com.xmd.hts.plus":
                ConfigManager.app = APP.HuTuShuaPlus;
                AdConfigManager.app = APP.HuTuShuaPlus;
                break;
            case "com.xmd.hts.quick":
                ConfigManager.app = APP.HuTuShuaBD;
                AdConfigManager.app = APP.HuTuShuaBD;
                break;
            case "com.gxy.fysp":
                ConfigManager.app = APP.FanYouShiPin;
                AdConfigManager.app = APP.FanYouShiPin;
                break;
            case "com.gxy.fysp.plus":
                ConfigManager.app = APP.FanYouShiPinPlus;
                AdConfigManager.app = APP.FanYouShiPinPlus;
                break;
            case "com.gxy.fyou":
                ConfigManager.app = APP.FanYouXiaoJuChang;
                AdConfigManager.app = APP.FanYouXiaoJuChang;
                break;
            case "com.gxy.qsfl":
                ConfigManager.app = APP.QuShuaFuLi;
                AdConfigManager.app = APP.QuShuaFuLi;
                break;
            case "com.gxy.qs":
                ConfigManager.app = APP.QuShuaXiaoJuChang;
                AdConfigManager.app = APP.QuShuaXiaoJuChang;
                break;
            case "com.yhd.lmqs":
                ConfigManager.app = APP.LaiMiQuShua;
                AdConfigManager.app = APP.LaiMiQuShua;
                break;
            case "com.yhd.lmqs.quick":
                ConfigManager.app = APP.LaiMiQuShuaQuick;
                AdConfigManager.app = APP.LaiMiQuShuaQuick;
                break;
            case "com.gxy.ybqs":
                ConfigManager.app = APP.YuanBaoQuShua;
                AdConfigManager.app = APP.YuanBaoQuShua;
                break;
            case "com.gxy.yb":
                ConfigManager.app = APP.YuanBaoXiaoJuChang;
                AdConfigManager.app = APP.YuanBaoXiaoJuChang;
                break;
            case "com.ybaby.lx":
                ConfigManager.app = APP.YouBaoLeXiao;
                AdConfigManager.app = APP.YouBaoLeXiao;
                break;
            case "com.xmsw.xpi":
                ConfigManager.app = APP.QiaoXiaoPi;
                AdConfigManager.app = APP.QiaoXiaoPi;
                break;
            case "com.xmsw.xpi.supers":
                ConfigManager.app = APP.QiaoXiaoPiSupers;
                AdConfigManager.app = APP.QiaoXiaoPiSupers;
                break;
            case "com.xmsw.xpi.quick":
                ConfigManager.app = APP.QiaoXiaoPiQuick;
                AdConfigManager.app = APP.QiaoXiaoPiQuick;
                break;
            case "com.xmsw.flye":
                ConfigManager.app = APP.HuaYeShortVideo;
                AdConfigManager.app = APP.HuaYeShortVideo;
                break;
            case "com.xmsw.qwq":
                ConfigManager.app = APP.QuWuQiong;
                AdConfigManager.app = APP.QuWuQiong;
                break;
            case "com.xmsw.bgq":
                ConfigManager.app = APP.BuGUQuan;
                AdConfigManager.app = APP.BuGUQuan;
                break;
            case "com.njjzw.qsly":
                ConfigManager.app = APP.QuShuaLeYuan;
                AdConfigManager.app = APP.QuShuaLeYuan;
                break;
            case "com.gua.ggxl":
                ConfigManager.app = APP.GuaGuaXiLe;
                AdConfigManager.app = APP.GuaGuaXiLe;
                break;
            case "com.gua.ggxl.supers":
                ConfigManager.app = APP.GuaGuaXiLeTT;
                AdConfigManager.app = APP.GuaGuaXiLeTT;
                break;
            case "com.gua.ggxl.quick":
                ConfigManager.app = APP.GuaGuaXiLeBD;
                AdConfigManager.app = APP.GuaGuaXiLeBD;
                break;
            case "com.njjzw.qsly.supers":
                ConfigManager.app = APP.QuShuaLeYuanSupers;
                AdConfigManager.app = APP.QuShuaLeYuanSupers;
                break;
            case "com.njjzw.qsly.quick":
                ConfigManager.app = APP.QuShuaLeYuanQuick;
                AdConfigManager.app = APP.QuShuaLeYuanQuick;
                break;
            case "com.slj.tbdsp":
                ConfigManager.app = APP.TunBaoShortVideo;
                AdConfigManager.app = APP.TunBaoShortVideo;
                break;
            case "com.swdy.mdzq":
                ConfigManager.app = APP.DailyEarnMoneyShortVideo;
                AdConfigManager.app = APP.DailyEarnMoneyShortVideo;
                break;
            case "com.slj.tbdsp.supers":
                ConfigManager.app = APP.TunBaoShortVideoSupers;
                AdConfigManager.app = APP.TunBaoShortVideoSupers;
                break;
            case "com.slj.tbdsp.quick":
                ConfigManager.app = APP.TunBaoShortVideoQuick;
                AdConfigManager.app = APP.TunBaoShortVideoQuick;
                break;
            case "com.duck.fxy":
                ConfigManager.app = APP.FuXiaoYa;
                AdConfigManager.app = APP.FuXiaoYa;
                break;
            case "com.duck.fxy.plus":
                ConfigManager.app = APP.FuXiaoYaPlus;
                AdConfigManager.app = APP.FuXiaoYaPlus;
                break;
            case "com.duck.fxy.supers":
                ConfigManager.app = APP.FuXiaoYaTT;
                AdConfigManager.app = APP.FuXiaoYaTT;
                break;
            case "com.duck.fxy.quick":
                ConfigManager.app = APP.FuXiaoYaBD;
                AdConfigManager.app = APP.FuXiaoYaBD;
                break;
            case "com.double.hp":
                ConfigManager.app = APP.HuanLeDuoDuo;
                AdConfigManager.app = APP.HuanLeDuoDuo;
                break;
            case "com.yhkj.xhjc":
                ConfigManager.app = APP.XunHuanXiaoJuChang;
                AdConfigManager.app = APP.XunHuanXiaoJuChang;
                break;
            case "com.miyou.dsp":
                ConfigManager.app = APP.MiYouDuanShiPin;
                AdConfigManager.app = APP.MiYouDuanShiPin;
                break;
            case "com.sw.star":
                ConfigManager.app = APP.OuQiXingQiu;
                AdConfigManager.app = APP.OuQiXingQiu;
                break;
            case "com.dzsw.hlxn":
                ConfigManager.app = APP.HuanLeXiaoNiu;
                AdConfigManager.app = APP.HuanLeXiaoNiu;
                break;
            case "com.dzsw.hlxn.supers":
                ConfigManager.app = APP.HuanLeXiaoNiuTT;
                AdConfigManager.app = APP.HuanLeXiaoNiuTT;
                break;
            case "com.dzsw.hlxn.plus":
                ConfigManager.app = APP.HuanLeXiaoNiuPlus;
                AdConfigManager.app = APP.HuanLeXiaoNiuPlus;
                break;
            case "com.dzsw.hlxn.quick":
                ConfigManager.app = APP.HuanLeXiaoNiuBD;
                AdConfigManager.app = APP.HuanLeXiaoNiuBD;
                break;
            case "com.yhs.bei":
                ConfigManager.app = APP.YiHaiShiBei;
                AdConfigManager.app = APP.YiHaiShiBei;
                break;
            case "com.yhs.bei.supers":
                ConfigManager.app = APP.YiHaiShiBeiSupers;
                AdConfigManager.app = APP.YiHaiShiBeiSupers;
                break;
            case "com.yhs.bei.plus":
                ConfigManager.app = APP.YiHaiShiBeiPlus;
                AdConfigManager.app = APP.YiHaiShiBeiPlus;
                break;
            case "com.yhs.bei.quick":
                ConfigManager.app = APP.YiHaiShiBeiQuick;
                AdConfigManager.app = APP.YiHaiShiBeiQuick;
                break;
            case "com.yhd.ymzjc":
                ConfigManager.app = APP.YouMiZhuanXiaoJuChang;
                AdConfigManager.app = APP.YouMiZhuanXiaoJuChang;
                break;
            case "com.sw.zhkx":
                ConfigManager.app = APP.CallHappy;
                AdConfigManager.app = APP.CallHappy;
                break;
            case "com.sw.zhkx.supers":
                ConfigManager.app = APP.ZhaoHuanKaiXinSupers;
                AdConfigManager.app = APP.ZhaoHuanKaiXinSupers;
                break;
            case "com.gxjc.qye":
                ConfigManager.app = APP.QuYeXiaoJuChang;
                AdConfigManager.app = APP.QuYeXiaoJuChang;
                break;
            case "com.mofa.xxd":
                ConfigManager.app = APP.MoFaXiaoXiaoDao;
                AdConfigManager.app = APP.MoFaXiaoXiaoDao;
                break;
            case "com.xmd.klmf":
                ConfigManager.app = APP.KaLuFreeVideo;
                AdConfigManager.app = APP.KaLuFreeVideo;
                break;
            case "com.xmyijian.xixiaotu":
                ConfigManager.app = APP.XiXiaoTu;
                AdConfigManager.app = APP.XiXiaoTu;
                break;
            case "com.yhkj.yomi":
                ConfigManager.app = APP.NineOneYouMi;
                AdConfigManager.app = APP.NineOneYouMi;
                break;
            case "com.xmd.blwx":
                ConfigManager.app = APP.BaoLuoWanXiang;
                AdConfigManager.app = APP.BaoLuoWanXiang;
                break;
            case "com.xmd.qley":
                ConfigManager.app = APP.FunPart;
                AdConfigManager.app = APP.FunPart;
                break;
            // The base package comes after its suffixed variants in the list; again only the exact
            // string matters, not its position.
            case "com.history.jccs":
                ConfigManager.app = APP.JingCaiChangShua;
                AdConfigManager.app = APP.JingCaiChangShua;
                break;
            case "com.lsdjr.qyjsb":
                ConfigManager.app = APP.QuYueJiSuBan;
                AdConfigManager.app = APP.QuYueJiSuBan;
                break;
            case "com.lsdjr.qyjsb.quick":
                ConfigManager.app = APP.QuYueJiSuBanQuick;
                AdConfigManager.app = APP.QuYueJiSuBanQuick;
                break;
            case "com.lsdjr.qyjsb.supers":
                ConfigManager.app = APP.QuYueJiSuBanSupers;
                AdConfigManager.app = APP.QuYueJiSuBanSupers;
                break;
            // A quick variant for an earlier base package is added here at the end of the list;
            // adding a new package is done the same way, by adding a case that sets both fields.
            case "com.xdr.sy.quick":
                ConfigManager.app = APP.SiYuanQuick;
                AdConfigManager.app = APP.SiYuanQuick;
                break;
            case "com.peach.le":
                ConfigManager.app = APP.TaoTaoLe;
                AdConfigManager.app = APP.TaoTaoLe;
                break;
            case "com.peach.le.quick":
                ConfigManager.app = APP.TaoTaoLeQuick;
                AdConfigManager.app = APP.TaoTaoLeQuick;
                break;
            case "com.peach.le.supers":
                ConfigManager.app = APP.TaoTaoLeSupers;
                AdConfigManager.app = APP.TaoTaoLeSupers;
                break;
            case "com.peach.le.plus":
                ConfigManager.app = APP.TaoTaoLePlus;
                AdConfigManager.app = APP.TaoTaoLePlus;
                break;
            // A package name with no case leaves both config fields unchanged, so the
            // configuration used later in onCreate and initSDK is whatever those fields already
            // held.
            default:
                break;
        }
    }
}
