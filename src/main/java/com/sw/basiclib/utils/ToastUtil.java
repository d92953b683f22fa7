package com.sw.basiclib.utils;

import android.content.Context;
import android.widget.Toast;

/** A plain system toast, for callers that hold a context. */
public class ToastUtil {
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
