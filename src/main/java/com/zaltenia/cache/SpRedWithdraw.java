/*
 * Keeps a per-day count of red packet withdrawals: the key is the fixed prefix followed by today's
 * date as yyyyMMdd, so each calendar day has its own counter that reads 0 until set.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * Sp缓存,红包提现次数
 */
public class SpRedWithdraw {

    private static final String RED_WITHDRAW_TIME = "RED_WITHDRAW_TIME";

    public static void setRedWithdraw(int num) {
        try {
            SPUtils.put(RED_WITHDRAW_TIME + DateUtil.format("yyyyMMdd", new Date()), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getRedWithdraw() {
        return (int) SPUtils.get(RED_WITHDRAW_TIME + DateUtil.format("yyyyMMdd", new Date()), 0);
    }
}
