/*
 * Holds the ad network ids as open properties that default to empty strings for a subclass to
 * override, plus a companion of process-wide flags and counters. Because the companion fields are
 * @JvmField vars, Java code sees them as static fields and any caller can change them at runtime;
 * every reader then sees the new value.
 */
package com.sw.basiclib.advertisement.config

open class AdConfig {
    /**
     * 一些广告id
     */
    //聚合id
    open val groMoreAppId = ""
    //聚合开屏id
    open val groMoreSplash = ""
    //聚合默认穿山甲开屏 id
    open val groMoreDefaultCsjSplash = ""
    //聚合奖励视频 id
    open val groMoreRewardVideo = ""
    //聚合信息流 id
    open val groMoreInfoFlow = ""
    //聚合新插屏 id
    open val groMoreNewInsert = ""
    //聚合Banner id
    open val groMoreBanner = ""
    //聚微配置id
    open val topOnDefaultSplashConfig = ""

    //聚微配置id
    open val topOnAppId = ""
    open val topOnAppKey = ""
    //聚微开屏id
    open val topOnSplash = ""
    //聚微奖励视频 id
    open var topOnRewardVideo = ""
    //超级奖励视频
    open var topOnSuperRewardVideo = ""
    //聚微信息流 id
    open val topOnInfoFlow = ""
    //聚微新插屏 id
    open val topOnInsert = ""
    //聚微Banner id
    open val topOnBanner = ""
    //聚微半屏插屏 id
    open val topOnRewardHalfInsert = ""
    //聚微全屏插屏 id
    open val topOnRewardFullInsert = ""
    //topon场景接入点
    open val topOnScenarioE = ""
    //topon场景接入点
    open val topOnScenarioF = ""
    /**
     * applog 的id
     */
    open val applogAppID = ""

    //快手广告id
    open val ksAppId = ""
    /**
     * Defaults to a one-element array holding 0.
     */
    open val ksAdContentId = longArrayOf(0L)

    /**
     * 火山风控相关 已废弃
     */
    @Deprecated("火山风控相关，废弃")
    open val riskAppID = ""
    @Deprecated("火山风控相关，废弃")
    open val riskLicense = ""

    /**
     * Nothing here is synchronized, so writes from several threads need outside ordering.
     */
    companion object {
        /**
         * 广告请求超时时间
         */
        const val AD_TIME_OUT = 3 * 1000

        @JvmField
        var OPEN_AD = true

        @JvmField
        var OPEN_DOWNLOAD_DIALOG = true
        /**
         * 是否测试环境
         */
        @JvmField
        var IS_DEBUG = false

        /**
         * 是否打开本地配置
         */
        @JvmField
        var OPEN_LOCAL_CONFIG = false
        //是否第一次打开app
        @JvmField
        var FIRST_OPEN_APP = true
        //配置自动化广告位敬请所有id
        @JvmField
        var INIT_AUTO_POS_IDS: List<String> = ArrayList()

        //当前神补概率
        @JvmField
        var CURRENT_GOD_SUBSIDY_INTERVAL = 0
        //是否展示神补弹窗
        @JvmField
        var IS_SHOWING_GOD_SUBSIDY_DIALOG = false

        //截屏监听，延迟时间
        @JvmField
        var SCREENSHOT_DELAY = 3 * 1000L

        //首页信息流，插入一条广告
        @JvmField
        var LIST_COUNT = 0
        //定位插入信息流间隔条数
        @JvmField
        var LOCATION_COUNT = 2
        /**
         * The integer defaults here are plain starting values; the code shown never changes them.
         */
        @JvmField
        var APP_LIST_COUNT = 6
        @JvmField
        var MAX_THREE_WITHDRAWING = false
        //提现记录插入一条广告
        @JvmField
        var WITHDRAW_COUNT = 6
        @JvmField
        var WITHDRAW_SUPER_ING = false

        //是否开启猪羊变色,是否开启微信活动
        @JvmField
        var OPEN_PIG = false
        @JvmField
        var OPEN_WECHAT_AND_AD = true
        @JvmField
        var SHOW_ID = ""
        //测试id
        @JvmField
        var AQY_REWARD_VIDEO = ""
        //是否厚重提现语音
        @JvmField
        var OPEN_SPEECH = true

        @JvmField
        var CUSTOMER_PHONE = ""
    }

}
