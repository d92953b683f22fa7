/*
 * Sends portrait requests with the token and an encrypted JSON map that always includes appId from
 * Config.STYLE_ID. Query and create each post their outcome to one LiveData, and exceptions are
 * caught and toasted.
 */
package com.zaltenia.chatgpt.core.portrait

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.portrait.bean.PortraitListBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.chatgpt.config.Config
import kotlinx.coroutines.launch

/** Loads the user's own portraits (null is posted for a failed query) and makes one. */
class PortraitViewModel : BaseViewModel() {
    val queryUserPortraitResult = MutableLiveData<PortraitListBean?>()
    /** true once the portrait is sent; false when it was refused (its message shown). */
    val createPortraitResult = MutableLiveData<Boolean>()

    fun queryUserPortrait() {
        viewModelScope.launch {
            try {
                // The body is the encrypted JSON of a one-key map holding appId.
                val rest = RetrofitUtils.getService(PortraitService::class.java).queryUserPortrait(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf<String, Any>("appId" to Config.STYLE_ID)))
                )
                // A code other than 1 posts null without a toast; only a thrown exception shows
                // one.
                queryUserPortraitResult.value = if (rest.getCode() == 1) rest.data else null
            } catch (e: Exception) {
                ToastUtil.show(e.message)
                queryUserPortraitResult.value = null
            }
        }
    }

    fun createPortrait(imgUrl: String, voice: Int, address: String) {
        viewModelScope.launch {
            try {
                val rest = RetrofitUtils.getService(PortraitService::class.java).createPortrait(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf<String, Any>(
                        "appId" to Config.STYLE_ID, "imgUrl" to imgUrl, "voice" to voice, "address" to address)))
                )
                // The server's msg is toasted only on refusal, and the LiveData then gets false.
                if (rest.getCode() != 1) ToastUtil.show(rest.msg)
                createPortraitResult.value = rest.getCode() == 1
            } catch (e: Exception) {
                // Network or parsing failures land here and also report false.
                ToastUtil.show(e.message)
                createPortraitResult.value = false
            }
        }
    }
}
