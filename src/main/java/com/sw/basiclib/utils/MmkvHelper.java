package com.sw.basiclib.utils;

import com.tencent.mmkv.MMKV;

/** The app's MMKV store (MMKV.initialize runs first, in the Application). */
public class MmkvHelper {
    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }
}
