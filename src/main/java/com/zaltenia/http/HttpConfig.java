package com.zaltenia.http;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Timeout (seconds) of the app's HTTP clients: RetrofitUtils reads it, initHttp applies it to OkHttpUtils. */
public class HttpConfig {

    public static int TIME_OUT = 15;

    public static void setTIME_OUT(int timeOut) {
        TIME_OUT = timeOut;
    }

    public static void initHttp() {
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build());
    }
}
