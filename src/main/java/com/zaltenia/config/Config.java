package com.zaltenia.config;

import java.util.ArrayList;

import sw.app.R;

/**
 * The app's settings for one build variant (ConfigManager hands out the one for ConfigManager.app).
 * Each variant under config.channel takes these placeholder values as they are. The statics are
 * switches set at run time (login, channel check) and read across the app.
 */
public class Config {
    /** Money mode (earning tabs): from the login answer, reset on leaving. */
    public static boolean OPEN_MONEY = false;
    /** Seconds on screen between insert ads; 0 or less shows none. */
    public static int INSERT_TIME = 30;
    /** Ads allowed for this install: set by the channel relation check at start. */
    public static boolean OPEN_A = false;
    /** Daily-limit types from the login answer (UserInfoEntity.dayLimitTypes). */
    public static ArrayList<Integer> DAILY_COUNT_LIMIT = new ArrayList<>();

    /** App id the server knows this app by. */
    public String AD_ID = "YOUR_AD_ID";
    public String DEFAULT_HEAD = "http://www.aichat-static.example/static/head/head_mini.png";
    public String PRIVACY_POLICY_URL = "http://www.app-site.example/static/html/privacy.html";
    /** Emoji ranges removed from chat input. */
    public String DEFAULT_REGEX = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
    public String ICP = "YOUR_ICP";
    public int LOGO_RES_ID = R.mipmap.logo;
    public String XF_APP_ID = "YOUR_XF_APP_ID";
    public String VOICE_APPID = "YOUR_VOICE_APPID";
    public String VOICE_APP_SECRET = "YOUR_VOICE_APP_SECRET";
    public String mOGU_APPID = "YOUR_MOGU_APPID";

    public String getAD_ID() {
        return AD_ID;
    }

    public String getDEFAULT_HEAD() {
        return DEFAULT_HEAD;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public String getXF_APP_ID() {
        return XF_APP_ID;
    }

    public String getVOICE_APPID() {
        return VOICE_APPID;
    }

    public String getVOICE_APP_SECRET() {
        return VOICE_APP_SECRET;
    }
}
