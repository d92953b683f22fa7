/*
 * Initializes the MdidSdkHelper SDK with a certificate, trying three sources in turn. It first
 * reads a PEM file from the app's assets, then a copy cached through SpMsaCert under the file
 * name, and finally asks the backend and caches the reply on success. The static isCertInit flag
 * makes this happen once per process; once the flag is true, initCert returns at once.
 */
package com.sw.basiclib.utils.oaid.msa;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.google.gson.Gson;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class MsaOaIdCertCheckUtils {
    public static final String TAG = "MsaOaIdCertCheckUtils";

    /**
     * Built from MINI_APP_URL when this class loads, so later changes to BaseHttpConfig fields do
     * not reach it.
     */
    private static String URL = BaseHttpConfig.MINI_APP_URL + "videoNew/getAppCorporation";
    private static boolean isCertInit;


    /**
     * 初始化cert cert有可能加主动去获取的皆可以在这个方法里面完成
     */
    public static boolean initCert(Context context, String certFileName) {
        if (!isCertInit) {
            try {
                String cert = loadPemFromAssetFile(context, certFileName);
                if (!TextUtils.isEmpty(cert) && MdidSdkHelper.InitCert(context, cert)) {
                    isCertInit = true;
                } else {
                    String msaCert = SpMsaCert.getCert(certFileName);
                    if (!TextUtils.isEmpty(msaCert)) {
                        // A cached cert that the SDK rejects is removed so it is not retried, and
                        // control falls through to the network request.
                        if (MdidSdkHelper.InitCert(context, msaCert)) {
                            isCertInit = true;
                            return isCertInit;
                        } else {
                            SpMsaCert.clearCert(certFileName);
                        }
                    }
                    //调用后台接口获取cert
                    requestCert(context, new CertCallBack() {
                        @Override
                        public void cert(String data) {
                            if (!TextUtils.isEmpty(data) && MdidSdkHelper.InitCert(context, data)) {
                                isCertInit = true;
                                SpMsaCert.saveCert(certFileName, data);
                            }
                        }
                    });
                }
            } catch (Error e) {
                // Only Error subclasses end up here; exceptions from the SDK calls reach the
                // caller.
                e.printStackTrace();
            }
            if (!isCertInit) {
                Log.e(TAG, "getDeviceIds: cert init failed");
            }
        }
        return isCertInit;
    }


    /**
     * 加载本地cert证书方法，证书名称保持和asset文件夹下的证书的名称一致
     */
    public static String loadPemFromAssetFile(Context context, String certFileName) {
        // Each line is appended with a trailing newline, so a two-line file yields both lines,
        // each ending in \n. A missing or unreadable asset returns an empty string, which initCert
        // treats as no cert.
        try (InputStream is = context.getAssets().open(certFileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }


    public static void requestCert(Context context, CertCallBack certCheckCallBack) {
        HashMap map = new HashMap<>();
        map.put("pkg", AppInfoUtils.getPackageName(context));
        // The request body is the JSON form of SwRsaUtil.encrypt applied to a map holding only the
        // package name.
        OkHttpUtils.postString().url(URL).content(new Gson().toJson(SwRsaUtil.encrypt(map))).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (null != certCheckCallBack) certCheckCallBack.cert("");
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                // Success needs result code 1 and a non-empty message, and the message itself is
                // the cert text. Any other reply passes an empty string, so the callback skips
                // InitCert.
                if (response != null && response.getResultCode() == 1 && !TextUtils.isEmpty(response.getResultMsg())) {
                    certCheckCallBack.cert(response.getResultMsg());
                } else {
                    certCheckCallBack.cert("");
                }
                KLog.e("requestCert==onResponse=" + response);
            }
        });
    }

    public interface CertCallBack {
        void cert(String data);
    }

}
