/*
 * Keeps a per-day count of gold withdrawals: the key is the fixed prefix followed by today's date
 * as yyyyMMdd, so each calendar day gets its own counter that reads 0 until set.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * Sp缓存,金币提现次数
 */
public class SpGoldWithdraw {

    private static final String GOLD_WITHDRAW_TIME = "GOLD_WITHDRAW_TIME";

    public static void setGoldWithdraw(int num) {
        try {
            SPUtils.put(GOLD_WITHDRAW_TIME + DateUtil.format("yyyyMMdd", new Date()), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getGoldWithdraw() {
        return (int) SPUtils.get(GOLD_WITHDRAW_TIME + DateUtil.format("yyyyMMdd", new Date()), 0);
    }
}
