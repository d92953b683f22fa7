package com.sw.basiclib.utils;

import android.text.TextUtils;

import java.util.Collection;

public class StringUtil {
    /** The words joined with commas ("" for none). */
    public static String set2String(Collection<?> words) {
        return words == null ? "" : TextUtils.join(",", words);
    }
}
