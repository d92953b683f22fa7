package com.sw.basiclib.utils.oaid;

import android.content.Context;

import com.sw.basiclib.utils.oaid.msa.MsaOaIdCertCheckUtils;

/**
 * The device's OAID (advertising id). init readies the MSA SDK with the app's certificate
 * (asset "<package>.cert.pem", else the cached or server copy); the id kept in SpOaid is what
 * getOaid returns, "" until one is known.
 */
public class OaidHelper {
    public static void init(Context context) {
        MsaOaIdCertCheckUtils.initCert(context, context.getPackageName() + ".cert.pem");
    }

    public static String getOaid() {
        return SpOaid.getOaid();
    }
}
