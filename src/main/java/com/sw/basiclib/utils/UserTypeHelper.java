package com.sw.basiclib.utils;

import com.sw.basiclib.cache.user.SpUser;

/** The signed-in user's value tier (UserInfoEntity.userType), as sent with ad reports. */
public class UserTypeHelper {
    public static String getUserType() {
        return String.valueOf(SpUser.getUserInfo().getUserType());
    }
}
