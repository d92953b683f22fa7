/*
 * Persists the signed-in user's profile and many per-user counters, limits and flags through
 * SPUtils, using the string constants below as keys. The full profile is kept as one Gson JSON
 * string under USER_INFO; getUserInfo parses it on each call, and the update methods parse it,
 * change one field and write the whole JSON back. saveUserInfo also copies selected profile fields
 * into their own keys, which the plain getters read from then on. Some keys add the current date,
 * the user id or both, so those values start fresh each day or for each account. setToken passes
 * each new token to six report helpers.
 */
package com.sw.basiclib.cache.user;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.analysis.show_report_reward.ShowRewardCpmReportHelper;
import com.sw.basiclib.analysis.zero_ad_cache_report.ZeroAdCacheReportHelper;
import com.sw.basiclib.utils.DateUtil;
import com.sw.basiclib.utils.SPUtils;
import com.sw.log.KLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpUser {
    /**
     * Key for the whole profile as Gson JSON. Written by saveUserInfo and by the update methods;
     * getUserInfo and everything built on it read from here.
     */
    private static final String USER_INFO = "user_info";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_TODAY_COUNT = "user_today_count";
    private static final String USER_GOLD = "user_gold";
    private static final String USER_GOLD1 = "user_gold1";
    private static final String USER_GOLD2 = "user_gold2";
    private static final String USER_GOLD3 = "user_gold3";
    private static final String USER_GOLD4 = "user_gold4";
    private static final String USER_POOL = "user_pool";
    private static final String USER_DOUBLE_CARD_GET = "double_get";
    private static final String USER_DOUBLE_CARD_USED = "double_use";
    private static final String USER_VIDEO_COUNT = "user_video_count";
    private static final String USER_SCORE = "user_integral";
    private static final String USER_WHEEL_COUNT = "user_wheel_count";
    private static final String USER_LEVEL = "user_level";
    private static final String USER_BALANCE = "user_balance";
    private static final String DOUBLE_REWARD = "double_reward";
    private static final String USER_CPM = "user_cpm";
    private static final String DIAMOND_VIDEO_TIME = "diamond_video_time";
    private static final String RED_PACKET_VIDEO_TIME = "red_packet_video_time";
    private static final String ADD_PIGGY_BANK_VIDEO_TIME = "add_piggy_bank_video_time";
    private static final String DAILY_VIDEO_MISSION_HUNDRED = "daily_video_mission_hundred";
    private static final String USER_STATUS = "user_status";
    private static final String USER_OUT_DATE = "user_out_date";
    private static final String USER_WORD_COUNT = "user_word_count";
    /**
     * Public, unlike most keys, so code outside this class can use the count-limit key directly.
     */
    public static final String USER_COUNT_LIMIT = "user_count_limit";
    private static final String USER_TOOL_LIMIT = "user_tool_limit";
    private static final String USER_AI_LIMIT = "user_ai_limit";
    /**
     * Public for the same reason as USER_COUNT_LIMIT.
     */
    public static final String USER_ASSIST_LIMIT = "user_assist_limit";
    private static final String USER_ALERT_COUNT = "user_alert_count";
    private static final String USER_ALERT_START_TIME = "user_alert_start_time";
    private static final String USER_ALERT_END_TIME = "user_alert_end_time";
    private static final String USER_ALERT_STATUS = "user_alert_status";
    private static final String USER_PHONE_TOKEN = "user_phone_token";
    private static final String USER_IMG_COUNT = "user_img_count";
    private static final String USER_DRAW_LIMIT = "user_draw_limit";
    private static final String USER_CALL_LIMIT = "user_call_limit";
    private static final String USER_POINT = "user_point";
    private static final String USER_HAVE_RECORD = "hasWithdrawOnceRecord";
    private static final String USER_HAVE_RECORD_AMOUNT = "hasWithdraw_amount";
    private static final String QQ_Group_Key = "QQ_Group_Key";
    private static final String USER_TYPE = "user_type";
    private static final String LAST_LOGIN = "last_login";
    /**
     * One shared Gson instance handles every serialisation here: the profile, the login-day beans
     * and the update methods.
     */
    private static final Gson mGson = new Gson();


    /**
     * Logged in means a profile was parsed and its uid is non-empty. getUserInfo returns a fresh
     * entity when nothing is stored, so in that case the uid check decides.
     */
    public static boolean checkLogin() {
        if (SpUser.getUserInfo() == null) {
            return false;
        }

        // Calls getUserInfo a second time, so the stored JSON is parsed twice.
        return !TextUtils.isEmpty(SpUser.getUserInfo().getUid());
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfoEntity userInfo) {
        // Writes the full JSON first; the lines below then copy fields into separate keys.
        // Afterwards, for example, setGold(50) changes what getGold returns, but the gold inside
        // the stored JSON stays at its saved value until the next saveUserInfo.
        String json = mGson.toJson(userInfo);
        SPUtils.put(USER_INFO, json);

        setBalance(userInfo.getBalance());
        setGold(userInfo.getGold());
        setGold1(userInfo.getGold1());
        setGold2(userInfo.getGold2());
        setGold3(userInfo.getGold3());
        setGold4(userInfo.getGold4());
        setLevel(userInfo.getLevel());
        setScore(userInfo.getIntegral());
        setTodayCount(userInfo.getTodayCount());
        setWheelCount(userInfo.getWheelCount());
        setVideoCount(userInfo.getVideoCount());
    }

    /**
     * Starts at true, but that default only survives when getUserInfo yields null. Otherwise the
     * entity's own openGdt value is returned, including for a freshly built entity when no profile
     * is stored.
     */
    public static boolean openGdt() {
        boolean openGdt = true;
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            openGdt = spUser.getOpenGdt();
        }

        return openGdt;
    }
    /**
     * Starts from an empty string; once a profile is parsed, the result is whatever waterflow that
     * entity holds.
     */
    public static String getWaterFlow() {
        String waterflow = "";
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            waterflow = spUser.getWaterflow();
        }

        return waterflow;
    }
    /**
     * Read-modify-write: parses the stored profile, sets waterflow and serialises the whole object
     * back. Any field changed in storage between the read and the write would be overwritten.
     */
    public static void updateWaterFlow(String s) {
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            spUser.setWaterflow(s);
        }

        // Serialises spUser whether or not the null branch above ran.
        String json = mGson.toJson(spUser);
        SPUtils.put(USER_INFO, json);
    }
    /** The same read-modify-write as updateWaterFlow, changing only today's ad count. */
    public static void updateAdCount(int adCount) {
        UserInfoEntity spUser = getUserInfo();
        // Unlike updateWaterFlow, this writes only when a profile object exists.
        if (spUser != null) {
            spUser.setAdCount(adCount);
            SPUtils.put(USER_INFO, mGson.toJson(spUser));
        }
    }
    /**
     * Same read-modify-write as updateWaterFlow, changing only the unionId field.
     */
    public static void updateUnionId(String s) {
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            spUser.setUnionId(s);
        }

        String json = mGson.toJson(spUser);
        SPUtils.put(USER_INFO, json);
    }
    /**
     * 获取用户信息中的 networkFirmId 列表
     */
    public static List<String> getNetworkFirmIdList() {
        // The empty list is returned only when getUserInfo yields null. Otherwise the caller gets
        // the entity's own list as it was parsed.
        List<String> networkFirmIdList = new ArrayList<>();
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            networkFirmIdList = spUser.getNetworkFirmIdList();
        }

        return networkFirmIdList;
    }

    /**
     * 更新用户信息中的 networkFirmId 列表
     *
     * @param networkFirmIdList networkFirmId 列表
     */
    public static void updateNetworkFirmIdList(ArrayList<String> networkFirmIdList) {
        // Parses, replaces the list and rewrites the entire profile JSON, just like
        // updateWaterFlow.
        UserInfoEntity spUser = getUserInfo();

        if (spUser != null) {
            spUser.setNetworkFirmIdList(networkFirmIdList);
        }

        String json = mGson.toJson(spUser);
        SPUtils.put(USER_INFO, json);
    }

    /**
     * Each call parses anew and returns a separate object, so changing it has no effect on storage
     * until something writes it back under USER_INFO.
     */
    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(USER_INFO, "");

        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, UserInfoEntity.class);
        }

        // With no stored JSON, a default entity is returned instead of null. Callers can therefore
        // call its getters directly, as isBindWx does.
        return new UserInfoEntity();
    }

    /**
     * Removes the profile, the token and the fields mirrored by saveUserInfo, plus the
     * double-reward count. Other keys are left in place, for example pool, double-card flags, CPM,
     * the limits, alerts, points and every date- or id-suffixed entry.
     */
    public static void clearUserInfo() {
        SPUtils.remove(USER_INFO);
        SPUtils.remove(USER_TOKEN);
        SPUtils.remove(USER_TODAY_COUNT);
        SPUtils.remove(USER_GOLD);
        SPUtils.remove(USER_GOLD1);
        SPUtils.remove(USER_GOLD2);
        SPUtils.remove(USER_GOLD3);
        SPUtils.remove(USER_GOLD4);
        SPUtils.remove(USER_VIDEO_COUNT);
        SPUtils.remove(USER_BALANCE);
        SPUtils.remove(USER_SCORE);
        SPUtils.remove(USER_WHEEL_COUNT);
        SPUtils.remove(USER_LEVEL);
        SPUtils.remove(DOUBLE_REWARD);
        SPUtils.remove(DAILY_VIDEO_MISSION_HUNDRED);
    }

    /**
     * Bound to WeChat means the profile type is exactly 2. A default entity from an empty store
     * gives whatever its type field defaults to.
     */
    public static boolean isBindWx() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo.getType() == 2;
    }

    /**
     * Stores the token, then hands it to each report helper so later reports from them carry the
     * new token.
     */
    public static void setToken(String token) {
        KLog.e("hhh+这边进行写入了token");
        SPUtils.put(USER_TOKEN, token);

        RewardCpmReportHelper.updateToken(token);
        ShowRewardCpmReportHelper.updateToken(token);
        ZeroAdCacheReportHelper.updateToken(token);
        OtherCpmReportHelper.updateToken(token);
        AdCpmOnlySaveHelper.updateToken(token);
        AppStoreTfHelper.updateToken(token);
    }

    public static String getToken() {
        return (String) SPUtils.get(USER_TOKEN, "");
    }

    public static void clearToken() {
        SPUtils.remove(USER_TOKEN);
    }

    public static void setTodayCount(int todayCount) {
        SPUtils.put(USER_TODAY_COUNT, todayCount);
    }

    /**
     * The cast to int depends on the stored value being an Integer, as setTodayCount writes it.
     */
    public static int getTodayCount() {
        return (int) SPUtils.get(USER_TODAY_COUNT, 0);
    }

    /**
     * The amount is kept as a string and logged on every write.
     */
    public static void setRecord_Amount(String amount) {
        Log.e("getRecord", "setRecord_Amount=" + amount);
        SPUtils.put(USER_HAVE_RECORD_AMOUNT, amount);
    }

    public static void setQQ_Group_Key(String key) {
        SPUtils.put(QQ_Group_Key, key);
    }

    /**
     * Returns "0.0" when no key is stored and "" if the read throws, for example when the stored
     * value is not a String and the cast fails.
     */
    public static String getQQ_Group_Key() {
        try {
            String qq_Group_Key = (String) SPUtils.get(QQ_Group_Key, "0.0");
            Log.e("key", "key=" + qq_Group_Key);
            return qq_Group_Key;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "0.0" both when nothing is stored and when the read or cast fails, so callers always
     * get a parseable-looking amount.
     */
    public static String getRecord_Amount() {
        try {
            String amount = (String) SPUtils.get(USER_HAVE_RECORD_AMOUNT, "0.0");
            Log.e("getRecord", "getRecord_Amount=" + amount);
            return amount;
        } catch (Exception e) {
            return "0.0";
        }
    }

    public static void setRecord(int n) {
        SPUtils.put(USER_HAVE_RECORD, n);
    }

    /**
     * Any exception during the read or cast gives 0, the same as a missing entry.
     */
    public static int getRecord() {
        try {
            int record = (int) SPUtils.get(USER_HAVE_RECORD, 0);
            Log.e("getRecord", "getRecord=" + record);
            return record;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gold and gold1 to gold4 each live under their own key. saveUserInfo overwrites all five from
     * the profile; clearUserInfo removes them.
     */
    public static void setGold(int gold) {
        SPUtils.put(USER_GOLD, gold);
    }

    public static int getGold() {
        return (int) SPUtils.get(USER_GOLD, 0);
    }

    public static void setGold1(int gold) {
        SPUtils.put(USER_GOLD1, gold);
    }

    public static int getGold1() {
        return (int) SPUtils.get(USER_GOLD1, 0);
    }

    public static void setGold2(int gold) {
        SPUtils.put(USER_GOLD2, gold);
    }

    public static int getGold2() {
        return (int) SPUtils.get(USER_GOLD2, 0);
    }

    public static void setGold3(int gold) {
        SPUtils.put(USER_GOLD3, gold);
    }

    public static int getGold3() {
        return (int) SPUtils.get(USER_GOLD3, 0);
    }

    public static void setGold4(int gold) {
        SPUtils.put(USER_GOLD4, gold);
    }

    public static int getGold4() {
        return (int) SPUtils.get(USER_GOLD4, 0);
    }

    public static void setPool(boolean isPooled) {
        SPUtils.put(USER_POOL, isPooled);
    }

    /**
     * Defaults to false when setPool was never called.
     */
    public static boolean getPool() {
        return (boolean) SPUtils.get(USER_POOL, false);
    }

    public static void setDoubleCardGet(boolean isDoubleCardGet) {
        SPUtils.put(USER_DOUBLE_CARD_GET, isDoubleCardGet);
    }

    /**
     * Defaults to false, like the pool and double-card-used flags.
     */
    public static boolean getDoubleCardGet() {
        return (boolean) SPUtils.get(USER_DOUBLE_CARD_GET, false);
    }

    public static void setDoubleCardUsed(boolean isDoubleCardUsed) {
        SPUtils.put(USER_DOUBLE_CARD_USED, isDoubleCardUsed);
    }

    public static boolean getDoubleCardUsed() {
        return (boolean) SPUtils.get(USER_DOUBLE_CARD_USED, false);
    }

    //看视频统计
    public static void setVideoCount(int videoCount) {
        SPUtils.put(USER_VIDEO_COUNT, videoCount);
    }

    public static int getVideoCount() {
        return (int) SPUtils.get(USER_VIDEO_COUNT, 0);
    }

    //积分总和
    public static void setScore(int score) {
        SPUtils.put(USER_SCORE, score);
    }

    public static int getScore() {
        return (int) SPUtils.get(USER_SCORE, 0);
    }

    //用户等级
    public static void setLevel(int level) {
        SPUtils.put(USER_LEVEL, level);
    }

    public static int getLevel() {
        return (int) SPUtils.get(USER_LEVEL, 0);
    }

    //转盘次数
    public static void setWheelCount(int wheelCount) {
        SPUtils.put(USER_WHEEL_COUNT, wheelCount);
    }

    public static int getWheelCount() {
        return (int) SPUtils.get(USER_WHEEL_COUNT, 0);
    }

    //余额
    public static void setBalance(float balance) {
        SPUtils.put(USER_BALANCE, balance);
    }

    /**
     * The default is passed as 0.0f so that the default path also comes back as a Float for the
     * float cast.
     */
    public static float getBalance() {
        return (float) SPUtils.get(USER_BALANCE, 0.0f);
    }

    /**
     * Counts default to 0; clearUserInfo removes this key along with the profile.
     */
    public static int getDoubleRewardCount() {
        return (int) SPUtils.get(DOUBLE_REWARD, 0);
    }

    public static void setDoubleRewardCount(int doubleRewardCount) {
        SPUtils.put(DOUBLE_REWARD, doubleRewardCount);
    }

    /**
     * The key is "loginDay500" followed by today's date as yyyyMMdd. A bean saved on one day
     * cannot be read on the next, because the key changes.
     */
    public static void setLoginDay500(ValidLoginDayBean bean) {
        String json = mGson.toJson(bean);
        SPUtils.put("loginDay500" + DateUtil.format("yyyyMMdd", new Date()), json);
    }

    /**
     * Returns null when no bean was saved under today's key. Callers must handle that null, unlike
     * getUserInfo, which never returns null for an empty store.
     */
    public static ValidLoginDayBean getLoginDay500() {
        String json = (String) SPUtils.get("loginDay500" + DateUtil.format("yyyyMMdd", new Date()), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ValidLoginDayBean.class);
        }

        return null;
    }

    /**
     * Same per-day scheme as setLoginDay500, with prefix "loginDay800".
     */
    public static void setLoginDay800(ValidLoginDayBean bean) {
        String json = mGson.toJson(bean);
        SPUtils.put("loginDay800" + DateUtil.format("yyyyMMdd", new Date()), json);
    }

    public static ValidLoginDayBean getLoginDay800() {
        String json = (String) SPUtils.get("loginDay800" + DateUtil.format("yyyyMMdd", new Date()), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ValidLoginDayBean.class);
        }

        return null;
    }

    /**
     * Same per-day scheme, with prefix "loginDay1000".
     */
    public static void setLoginDay1000(ValidLoginDayBean bean) {
        String json = mGson.toJson(bean);
        SPUtils.put("loginDay1000" + DateUtil.format("yyyyMMdd", new Date()), json);
    }

    public static ValidLoginDayBean getLoginDay1000() {
        String json = (String) SPUtils.get("loginDay1000" + DateUtil.format("yyyyMMdd", new Date()), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ValidLoginDayBean.class);
        }

        return null;
    }

    /**
     * Same per-day scheme, with prefix "loginDay2000".
     */
    public static void setLoginDay2000(ValidLoginDayBean bean) {
        String json = mGson.toJson(bean);
        SPUtils.put("loginDay2000" + DateUtil.format("yyyyMMdd", new Date()), json);
    }

    public static ValidLoginDayBean getLoginDay2000() {
        String json = (String) SPUtils.get("loginDay2000" + DateUtil.format("yyyyMMdd", new Date()), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ValidLoginDayBean.class);
        }

        return null;
    }

    /**
     * The key joins the prefix, the mission number and today's date as yyyy-MM-dd. For num 3 it is
     * "daily_video_mission_hundred3" plus the date, so each mission and each day has its own flag,
     * false until set.
     */
    public static boolean getHundredMissionDaily(int num) {
        return (boolean) SPUtils.get(DAILY_VIDEO_MISSION_HUNDRED + num + DateUtil.format("yyyy-MM-dd", new Date()), false);
    }

    /**
     * Only ever writes true; a flag goes back to false on its own once the date part of the key
     * changes.
     */
    public static void setHundredMissionDaily(int num) {
        SPUtils.put(DAILY_VIDEO_MISSION_HUNDRED + num + DateUtil.format("yyyy-MM-dd", new Date()), true);
    }

    public static void setUserCpm(float cpm) {
        SPUtils.put(USER_CPM, cpm);
    }
    /**
     * Until setUserCpm is called, this returns 10000.
     */
    public static float getUserCpm() {
        return (float) SPUtils.get(USER_CPM, 10000f);
    }

    public static void setDiamondVideoTime(int count) {
        SPUtils.put(DIAMOND_VIDEO_TIME + DateUtil.format("yyyy-MM-dd", new Date()), count);
    }
    /**
     * The count is stored per day as an int; it is read back as an int and widened to float on
     * return. A new day gives 0.
     */
    public static float getDiamondVideoTime() {
        return (int) SPUtils.get(DIAMOND_VIDEO_TIME + DateUtil.format("yyyy-MM-dd", new Date()), 0);
    }
    public static void setRedPacketVideoTime(int count) {
        SPUtils.put(RED_PACKET_VIDEO_TIME + DateUtil.format("yyyy-MM-dd", new Date()), count);
    }
    /**
     * Same per-day int-as-float pattern as getDiamondVideoTime.
     */
    public static float getRedPacketVideoTime() {
        return (int) SPUtils.get(RED_PACKET_VIDEO_TIME + DateUtil.format("yyyy-MM-dd", new Date()), 0);
    }

    public static int getStatus() {
        return (int) SPUtils.get(USER_STATUS, 0);
    }

    public static void setStatus(int status) {
        SPUtils.put(USER_STATUS, status);
    }

    public static String getOutDate() {
        return (String) SPUtils.get(USER_OUT_DATE, "");
    }

    public static void setOutDate(String outDate) {
        SPUtils.put(USER_OUT_DATE, outDate);
    }

    /**
     * Stored as an int and defaults to 0; the parameter of setLastLogin is named status but is
     * written under LAST_LOGIN.
     */
    public static int getLastLogin() {
        return (int) SPUtils.get(LAST_LOGIN, 0);
    }

    public static void setLastLogin(int status) {
        SPUtils.put(LAST_LOGIN, status);
    }

    public static int getWordCount() {
        return (int) SPUtils.get(USER_WORD_COUNT, 0);
    }

    public static void setWordCount(int wordCount) {
        SPUtils.put(USER_WORD_COUNT, wordCount);
    }

    /** 1 the first time it is asked on this install (the chat login then writes default limits), 0 after. */
    public static int getFirstUse() {
        int first = (int) SPUtils.get("user_first_use", 1);
        // The flag is cleared before returning, so every later call, even within the same run,
        // sees 0.
        SPUtils.put("user_first_use", 0);
        return first;
    }

    public static int getCountLimit() {
        return (int) SPUtils.get(USER_COUNT_LIMIT, 0);
    }

    public static void setCountLimit(int countLimit) {
        SPUtils.put(USER_COUNT_LIMIT, countLimit);
    }

    public static int getToolLimit() {
        return (int) SPUtils.get(USER_TOOL_LIMIT, 0);
    }

    public static void setToolLimit(int toolLimit) {
        SPUtils.put(USER_TOOL_LIMIT, toolLimit);
    }

    public static int getAiLimit() {
        return (int) SPUtils.get(USER_AI_LIMIT, 0);
    }

    public static void setAiLimit(int aiLimit) {
        SPUtils.put(USER_AI_LIMIT, aiLimit);
    }

    public static int getAssistLimit() {
        return (int) SPUtils.get(USER_ASSIST_LIMIT, 0);
    }

    public static void setAssistLimit(int assistLimit) {
        SPUtils.put(USER_ASSIST_LIMIT, assistLimit);
    }

    public static int getAlertCount() {
        return (int) SPUtils.get(USER_ALERT_COUNT, 0);
    }

    public static void setAlertCount(int alertCount) {
        SPUtils.put(USER_ALERT_COUNT, alertCount);
    }

    public static String getAlertStartTime() {
        return (String) SPUtils.get(USER_ALERT_START_TIME, "");
    }

    public static void setAlertStartTime(String startTime) {
        SPUtils.put(USER_ALERT_START_TIME, startTime);
    }

    public static String getAlertEndTime() {
        return (String) SPUtils.get(USER_ALERT_END_TIME, "");
    }

    public static void setAlertEndTime(String endTime) {
        SPUtils.put(USER_ALERT_END_TIME, endTime);
    }

    public static boolean getAlertStatus() {
        return (boolean) SPUtils.get(USER_ALERT_STATUS, false);
    }

    public static void setAlertStatus(boolean alertStatus) {
        SPUtils.put(USER_ALERT_STATUS, alertStatus);
    }

    public static String getPhoneToken() {
        return (String) SPUtils.get(USER_PHONE_TOKEN, "");
    }

    public static void setPhoneToken(String token) {
        SPUtils.put(USER_PHONE_TOKEN, token);
    }

    /**
     * The key joins the prefix, the current user id and today's yyyyMMdd. Returning -1 when
     * nothing is stored lets callers tell "not yet set for this user today" apart from a stored
     * limit of 0.
     */
    public static int getDrawLimit() {
        return (int) SPUtils.get(USER_DRAW_LIMIT + getUserInfo().getUserId() + DateUtil.format("yyyyMMdd", new Date()), -1);
    }

    public static void setDrawLimit(int drawLimit) {
        // Writes under today's key for the current user. Each call parses the profile again to get
        // the user id.
        SPUtils.put(USER_DRAW_LIMIT + getUserInfo().getUserId() + DateUtil.format("yyyyMMdd", new Date()), drawLimit);
    }

    public static int getCallLimit() {
        return (int) SPUtils.get(USER_CALL_LIMIT, 0);
    }

    public static void setCallLimit(int callLimit) {
        SPUtils.put(USER_CALL_LIMIT, callLimit);
    }

    /**
     * Points are kept separately for each user id. After a different profile is saved, this reads
     * that user's entry, or 0.
     */
    public static int getUserPoint() {
        return (int) SPUtils.get(USER_POINT +  getUserInfo().getUserId(), 0);
    }

    public static void setUserPoint(int userPoint) {
        SPUtils.put(USER_POINT +  getUserInfo().getUserId(), userPoint);
    }

    /**
     * The key is suffixed with the user id, so this is separate from the profile's own type field
     * that isBindWx checks.
     */
    public static void setUserType(int type) {
        SPUtils.put(USER_TYPE +  getUserInfo().getUserId(), type);
    }
    public static int getUserType() {
        return (int) SPUtils.get(USER_TYPE +  getUserInfo().getUserId(), 0);
    }

    /**
     * USER_VIDEO_COUNT plus the user id is a different key from the bare USER_VIDEO_COUNT used by
     * setVideoCount, so the two counts never overwrite each other.
     */
    public static void setUserVideoCount(int broadImgCount) {
        SPUtils.put(USER_VIDEO_COUNT +  getUserInfo().getUserId(), broadImgCount);
    }

    /**
     * Per-user image count; it shares the user-id suffix scheme of the video count above.
     */
    public static void setUserImgCount(int broadImgCount) {
        SPUtils.put(USER_IMG_COUNT +  getUserInfo().getUserId(), broadImgCount);
    }

    // Chat word lists (decrypted JSON) kept for when a later fetch fails, the third-party check's token, and the last reported violation.
    public static String getWords() { return (String) SPUtils.get("chat_words", ""); }
    /**
     * A null argument is stored as "", so the getter returns "" both when nothing was ever saved
     * and after saving null.
     */
    public static void setWords(String v) { SPUtils.put("chat_words", v == null ? "" : v); }
    public static String getType2Words() { return (String) SPUtils.get("chat_type2_words", ""); }
    public static void setType2Words(String v) { SPUtils.put("chat_type2_words", v == null ? "" : v); }
    public static String getChannelWords() { return (String) SPUtils.get("chat_channel_words", ""); }
    public static void setChannelWords(String v) { SPUtils.put("chat_channel_words", v == null ? "" : v); }
    /**
     * Like the word-list setters, null is stored as an empty string.
     */
    public static void setThirdPartySensitiveToken(String v) { SPUtils.put("third_party_sensitive_token", v == null ? "" : v); }
    public static String getViolationQuestion() { return (String) SPUtils.get("violation_question", ""); }
    /**
     * Question, answer and word for the last violation are three independent keys; each defaults
     * to "".
     */
    public static void setViolationQuestion(String v) { SPUtils.put("violation_question", v == null ? "" : v); }
    public static String getViolationAnswer() { return (String) SPUtils.get("violation_answer", ""); }
    public static void setViolationAnswer(String v) { SPUtils.put("violation_answer", v == null ? "" : v); }
    public static String getViolationWord() { return (String) SPUtils.get("violation_word", ""); }
}
