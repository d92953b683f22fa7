package com.zaltenia.module.feedback

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.http.RetrofitUtils

class FeedBackViewModel : BaseViewModel() {
    /** True once the server has kept the feedback; false (with its message shown) otherwise. */
    val feedbackResult = MutableLiveData<Boolean>()

    /** Sends the feedback with type 2, the type its reply list is asked for by. */
    fun feedback(context: Context, phone: String, content: String) {
        launchNoResultBodyChat({
            val params = HashMap<String, Any>()
            params["phone"] = phone
            params["content"] = content
            params["type"] = 2
            params["appVersion"] = AppInfoUtils.getVersionName(context)
            RetrofitUtils.getService(FeedbackService::class.java)
                .feedback(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, {
            feedbackResult.value = true
        }, {
            ToastUtil.showAtCenter(it.errMsg)
            feedbackResult.value = false
        }, {}, false)
    }
}
