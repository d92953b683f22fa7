/*
 * Persists two OAID strings under fixed keys in the MMKV store from MmkvHelper. Both getters
 * return an empty string when nothing is stored, and only the AQY value can be removed.
 */
package com.sw.basiclib.utils.oaid;

import com.sw.basiclib.utils.MmkvHelper;

public class SpOaid {
    private static final String OAID = "OAID";
    private static final String AQY_OAID = "AQY_OAID";
    public static void saveOaid(String oaid){
        MmkvHelper.getMmkv().encode(OAID,oaid);
    }
    public static String getOaid(){
        return MmkvHelper.getMmkv().decodeString(OAID,"");
    }
    public static void saveAqyOaid(String oaid){
        MmkvHelper.getMmkv().encode(AQY_OAID,oaid);

    }
    public static String getAqyOaid(){
        return MmkvHelper.getMmkv().decodeString(AQY_OAID,"");
    }
    public static void clearAqyOaid(){
        MmkvHelper.getMmkv().remove(AQY_OAID);
    }
}
