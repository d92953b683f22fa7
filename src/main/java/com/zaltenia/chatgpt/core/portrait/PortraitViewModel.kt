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

/** Loads the user's own portraits; null is posted for a failed query. */
class PortraitViewModel : BaseViewModel() {
    val queryUserPortraitResult = MutableLiveData<PortraitListBean?>()

    fun queryUserPortrait() {
        viewModelScope.launch {
            try {
                val rest = RetrofitUtils.getService(PortraitService::class.java).queryUserPortrait(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf<String, Any>("appId" to Config.STYLE_ID)))
                )
                queryUserPortraitResult.value = if (rest.getCode() == 1) rest.data else null
            } catch (e: Exception) {
                ToastUtil.show(e.message)
                queryUserPortraitResult.value = null
            }
        }
    }
}
