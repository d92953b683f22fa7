/*
 * Runs the settings screen's server calls and publishes their outcomes as LiveData: the version
 * check in updateResult and the clear-all-chats result in deleteAllResult.
 */
package com.zaltenia.chatgpt.core.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.toast.ToastUtil
import com.zaltenia.base.MyApplication
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.setting.bean.VersionInfoBean
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.http.RetrofitUtils

open class SettingViewModel : BaseViewModel() {
    /** The newer release, or null when this one is the latest (or the check failed). */
    val updateResult = MutableLiveData<VersionInfoBean?>()
    val deleteAllResult = MutableLiveData<Boolean>()

    fun getVersionInfo(context: Context) {
        // Read once and used twice, sent to the server and compared with its reply; installed 12
        // with reply 13 publishes the reply, while reply 12 publishes null.
        val versionCode = AppInfoUtils.getVersionCode(context)
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            params["versionCode"] = versionCode
            RetrofitUtils.getService(SettingService::class.java)
                .getVersionInfo(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, { info: VersionInfoBean ->
            updateResult.value = if (info.versionCode > versionCode) info else null
        }, {
            // A failed check also publishes null, the same value as an up-to-date app.
            updateResult.value = null
        }, {}, false)
    }

    /** Deletes every chat of the user on the server, then the user's local chat rows. */
    fun deleteAllChat() {
        launchNoResultBodyChat({
            RetrofitUtils.getService(SettingService::class.java).deleteAllChat(SpUser.getToken())
        }, {
            // Local rows are deleted only after the server succeeds, and only the current user's;
            // if the database or DAO is null, the safe calls skip the delete but true is still
            // posted.
            AiInfoDatabase.getInstance(MyApplication.getInstance())?.chatAiInfoDao()?.deleteAll(SpUser.getUserInfo().wxId)
            deleteAllResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            deleteAllResult.value = false
        }, {}, false)
    }
}
