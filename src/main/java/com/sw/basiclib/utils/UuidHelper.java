/*
 * Gathers device facts and identifiers from Build, Settings, TelephonyManager and the network
 * interfaces. obtainUUID keeps its random id in SPUtils under DEVICE_UUID, so every later call
 * returns the same value. The telephony readers share the lookup in telephony().
 */
package com.sw.basiclib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/** Device identifiers and facts; each gives "" where the system withholds it. */
public class UuidHelper {
    private static final String UUID_KEY = "DEVICE_UUID";

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A random id made on first use and kept from then on. */
    public static String obtainUUID(Context context) {
        // The "" default means the first call on a device finds nothing stored and makes a new id.
        String uuid = (String) SPUtils.get(UUID_KEY, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put(UUID_KEY, uuid);
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMIEStatus(Context context) {
        try {
            // Without the phone permission, getDeviceId can throw a SecurityException; the catch
            // turns any failure into "".
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is read. If none exists, the loop ends and the method
                // returns "".
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two upper-case hex digits and a colon, e.g. 0x0A, 0x1B give
                // "0A:1B:", and the next line trims this to "0A:1B".
                for (byte b : mac) sb.append(String.format("%02X:", b));
                // The length check covers an empty address array, which yields "".
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getSimOperatorName(Context context) {
        String name = telephony(context).getSimOperatorName();
        return name == null ? "" : name;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNum(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" when a usable SIM card is in, else "0". */
    public static String getSimStatus(Context context) {
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives "0".
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY ? "1" : "0";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
