/*
 * Builds device-identifying data for ad requests; init stores the app id that both getCustomData
 * and generateTransId embed, so it should run first.
 */
package com.sw.advertisement.topon.utils;

import android.content.Context;

import com.sw.advertisement.topon.entity.UserExtra;
import com.sw.basiclib.utils.JsonUtil;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;

import java.util.Random;
import java.util.UUID;

public class UserDataUtil {
    private static String mAppId = "";
    protected static Random random = new Random();

    public static void init(String appId) {
        mAppId = appId;
    }

    public static String getCustomData(Context context, String transId) {
        UserExtra extra = new UserExtra();
        extra.setOaid(OaidHelper.getOaid());
        extra.setAndroidId(UuidHelper.getAndroidId(context));
        extra.setImei(UuidHelper.getIMIEStatus(context));
        extra.setMac(UuidHelper.getMacAddress(context));
        extra.setAppId(mAppId);
        extra.setSwTransId(transId);
        return JsonUtil.toJson(extra);
    }

    /**
     * Concatenates current millis, app id, user id, a random UUID and a number in 0..9998, e.g.
     * appId "a1", userId 7, draw 42 gives <millis>a17<uuid>42; a null userId appears as "null".
     */
    public static String generateTransId(Long userId) {
        return String.valueOf(System.currentTimeMillis())
                + mAppId + userId + UUID.randomUUID().toString()
                + random.nextInt(9999);
    }
}
