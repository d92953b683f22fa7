/*
 * Resolves the app's distribution channel and sub-channel strings. A base channel is read once
 * from the UMENG_CHANNEL manifest meta-data and cached. Each getChannel call may then replace or
 * bypass that value using the HumeSDK channel, the TurboHelper channel and the channel stored by
 * SpCheckRelation. The context-free overloads need init to have been called first; before that
 * they return "android" or an empty string. getSubChannel reads the cached CHANNEL, so its result
 * depends on getChannel having run earlier.
 */
package com.sw.basiclib.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.bytedance.hume.readapk.HumeSDK
import com.kwai.monitor.payload.TurboHelper
import com.sw.basiclib.analysis.appstore.check_relation.SpCheckRelation

object ChannelHelper {
    //应用市场
    private var CHANNEL = ""

    /**
     * Cached separately from CHANNEL and never overridden, so it always holds the raw meta-data
     * value or "android".
     */
    private var ORIGIN_CHANNEL = ""

    private var mContext: Context? = null

    @JvmStatic
    fun getChannel(): String {
        return mContext?.let {
            getChannel(it)
        }?:"android"
    }

    @JvmStatic
    fun init(context: Context) {
        this.mContext = context
    }

    @JvmStatic
    fun getSubChannel(): String {
        return mContext?.let {
            getSubChannel(it)
        } ?: ""
    }


    @JvmStatic
    fun getOriginChannel(context: Context): String {
        if (TextUtils.isEmpty(ORIGIN_CHANNEL)) {

            val info: ApplicationInfo = context.packageManager
                    .getApplicationInfo(getPackName(context), PackageManager.GET_META_DATA)
            ORIGIN_CHANNEL = info.metaData?.getString("UMENG_CHANNEL") ?: ""
        }

        if (TextUtils.isEmpty(ORIGIN_CHANNEL)) ORIGIN_CHANNEL = "android"

        return ORIGIN_CHANNEL
    }

    /**
     * 以友盟渠道为基础，按头条分包渠道、快手渠道及应用市场归因渠道覆盖
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        if (TextUtils.isEmpty(CHANNEL)) {

            val info: ApplicationInfo = context.packageManager
                    .getApplicationInfo(getPackName(context), PackageManager.GET_META_DATA)
            CHANNEL = info.metaData?.getString("UMENG_CHANNEL") ?: ""
        }

        if (TextUtils.isEmpty(CHANNEL)) CHANNEL = "android"
        val ttSubChannel = getTtSubChannel(context)
        // An exact match from this list is written into the cache. For example, "sigmob" makes
        // getChannel return "sigmob" and getSubChannel return "".
        if (!TextUtils.isEmpty(ttSubChannel) && (TextUtils.equals(ttSubChannel, "aqy") || TextUtils.equals(ttSubChannel, "baidu_tf") || TextUtils.equals(ttSubChannel, "kuaishou") || TextUtils.equals(ttSubChannel, "sigmob") || TextUtils.equals(ttSubChannel, "qq")  || TextUtils.equals(ttSubChannel, "qq-group"))) {
            CHANNEL = ttSubChannel
        }
        if (!TextUtils.isEmpty(ttSubChannel) && (ttSubChannel.contains("aqy"))) {
            CHANNEL =  "aqy"
        }
        // This value is returned without being cached. For example, "baidu_tf123" yields
        // "baidu_tf" here, and getSubChannel strips it to "123".
        if (!TextUtils.isEmpty(ttSubChannel) && (ttSubChannel.contains("baidu_tf"))) {
            return  "baidu_tf"
        }
        // Reached only when CHANNEL is "kuaishou", either from the meta-data or from the HumeSDK
        // match above. A non-empty TurboHelper channel then replaces it.
        if(TextUtils.equals("kuaishou",CHANNEL) && !TextUtils.isEmpty(getKsSubChannel(context))){
            return getKsSubChannel(context)
        }

        // For these store channels a non-empty SpCheckRelation channel wins, but it is returned
        // without being written into CHANNEL.
        if(TextUtils.equals(CHANNEL, "vivo")  || TextUtils.equals(CHANNEL, "huawei") || TextUtils.equals(CHANNEL, "oppo") || TextUtils.equals(CHANNEL, "xiaomi")  || TextUtils.equals(CHANNEL, "qq") ){
            val channel = SpCheckRelation.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        }

        return CHANNEL
    }


   @JvmStatic
   fun getSubChannel(context: Context): String {
       // Reads CHANNEL as last cached by getChannel. While the cache is still empty, this branch
       // is skipped.
       if(TextUtils.equals(CHANNEL, "vivo")  || TextUtils.equals(CHANNEL, "huawei") || TextUtils.equals(CHANNEL, "oppo") || TextUtils.equals(CHANNEL, "xiaomi")  || TextUtils.equals(CHANNEL, "qq") ){
            val childChannel = SpCheckRelation.getChildChannel();
            // getChannel() here re-runs the full resolution, including the SpCheckRelation
            // override, and it returns "android" if init has not been called.
            if (!TextUtils.isEmpty(childChannel) && TextUtils.equals(getChannel(),"bytedance")) {
                return childChannel;
            }
        }
        val ttSubChannel = getTtSubChannel(context)

        if (!TextUtils.isEmpty(ttSubChannel) && (TextUtils.equals(ttSubChannel, "aqy") || TextUtils.equals(ttSubChannel, "baidu_tf") || TextUtils.equals(ttSubChannel, "kuaishou") || TextUtils.equals(ttSubChannel, "sigmob") || TextUtils.equals(ttSubChannel, "qq")  || TextUtils.equals(ttSubChannel, "qq-group"))) {
            return ""
        }
        // For a contains-match the value is returned whole. For example, "aqy_x" is returned as
        // is, while getChannel reports "aqy".
        if (!TextUtils.isEmpty(ttSubChannel) && (ttSubChannel.contains("aqy"))) {
            return  ttSubChannel
        }
        if (!TextUtils.isEmpty(ttSubChannel) && (ttSubChannel.contains("baidu_tf"))) {
            return  ttSubChannel.replace("baidu_tf","")
        }
        return ttSubChannel

    }

    @JvmStatic
    fun getTtSubChannel(context: Context): String {
      return  HumeSDK.getChannel(context);
    }

    @JvmStatic
    private fun getKsSubChannel(context: Context): String {
        // Any exception from TurboHelper is swallowed and treated as having no sub-channel.
        try {
            if (TextUtils.equals("kuaishou", CHANNEL)) {
                return TurboHelper.getChannel(context);
            }
        } catch (e: Exception) {

        }
        return ""
    }

    fun getPackName(context: Context): String {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Returns an empty string when the package lookup fails.
        return packageInfo?.packageName ?: ""
    }
}
