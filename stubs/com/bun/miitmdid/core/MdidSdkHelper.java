// Stand-in for the MSA (MIIT) OAID SDK: takes the app's certificate for the identifier service.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** Accepts a PEM certificate; anything else is refused. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && cert.contains("-----BEGIN CERTIFICATE-----") && cert.contains("-----END CERTIFICATE-----");
    }
}
