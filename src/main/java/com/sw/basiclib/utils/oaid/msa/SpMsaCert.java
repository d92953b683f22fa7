/*
 * Caches certificate text in the MMKV store from MmkvHelper, using the cert file name as the key.
 * getCert returns an empty string when no entry exists.
 */
package com.sw.basiclib.utils.oaid.msa;

import com.sw.basiclib.utils.MmkvHelper;

public class SpMsaCert {

    public static void saveCert(String certName, String cert){
        MmkvHelper.getMmkv().encode(certName,cert);
    }
    public static String getCert(String certName){
        return MmkvHelper.getMmkv().decodeString(certName,"");
    }
    public static void clearCert(String certName){
        MmkvHelper.getMmkv().remove(certName);
    }

}
