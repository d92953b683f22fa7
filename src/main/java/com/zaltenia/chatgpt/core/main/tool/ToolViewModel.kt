/*
 * Both requests send the user's token, publish the parsed body on success and publish null on
 * failure, so observers must handle null.
 */
package com.zaltenia.chatgpt.core.main.tool

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.main.tool.bean.ToolBean
import com.zaltenia.chatgpt.core.main.tool.bean.ToolTypeBean
import com.zaltenia.chatgpt.http.RetrofitUtils

/** The tools tab: its categories and each category's tools. */
class ToolViewModel : BaseViewModel() {
    val getAIToolTypesResult = MutableLiveData<ToolTypeBean?>()
    val getToolByTypeResult = MutableLiveData<ToolBean?>()

    fun getAIToolTypes() {
        launchOnlyResultBodyChat({ RetrofitUtils.getService(ToolService::class.java).getAIToolTypes(SpUser.getToken()) },
            { getAIToolTypesResult.value = it }, { getAIToolTypesResult.value = null }, {}, false)
    }

    /**
     * The category id goes in encrypted as typeId, and that category's tools are published on
     * getToolByTypeResult.
     */
    fun getAssistantsByType(id: Int) {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ToolService::class.java).getToolByType(
                SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf("typeId" to id))))
        }, { getToolByTypeResult.value = it }, { getToolByTypeResult.value = null }, {}, false)
    }
}
