/*
 * Fetches the package list with a GET that carries no parameters. The static list is replaced only
 * when the reply has resultCode 1 and a non-null body. Errors and unsuccessful replies keep
 * whatever list was held before, so repeated calls never empty a list that is already loaded.
 */
package com.sw.basiclib.click_white_pkg;

import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The packages whose ads may be clicked through even when installed ("white list"), fetched from
 * the backend at start; empty until the reply arrives.
 */
public class ClickWhitePkgHelper {
    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/getClickWhitePkg";
    /**
     * Starts empty, so callers that read it before the first successful reply see no packages.
     */
    private static List<String> whitePkg = new ArrayList<>();

    public static void requestWhitePkg() {
        OkHttpUtils.get().url(URL).params(new HashMap<>()).build()
                .execute(new ClassCallBack<Result<List<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("whitePkg==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<List<String>> response, int id) {
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            // The body is copied into a new list and the field is reassigned, so a
                            // list a caller got earlier is not changed by a later reply.
                            whitePkg = new ArrayList<>(response.getResultBody());
                        }
                    }
                });
    }

    /**
     * Returns the field itself, not a copy.
     */
    public static List<String> getWhitePkg() {
        return whitePkg;
    }
}
