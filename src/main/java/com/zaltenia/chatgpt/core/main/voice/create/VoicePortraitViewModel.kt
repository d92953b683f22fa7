/*
 * Sends each request through the base class's launch helper with a body encrypted like the voice
 * chat's, and reports to the screens through queryPortraitResult and saveResult. Creating and
 * updating share saveResult, so a screen observing it cannot tell which request finished.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.main.voice.VoiceService
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import java.util.HashMap

/** The user's own voice portraits: listed, made and changed on the server. */
class VoicePortraitViewModel : BaseViewModel() {
    /**
     * The portrait list endpoint's body; list may be null.
     */
    class PortraitListBean {
        var list: List<VoicePortraitItemBean>? = null
    }

    val queryPortraitResult = MutableLiveData<PortraitListBean?>()
    /** true once a portrait was made or changed; false when the server refused. */
    val saveResult = MutableLiveData<Boolean>()

    private fun service() = RetrofitUtils.getService(VoiceService::class.java)
    /**
     * Gson turns the pairs into one JSON object, and encryptMap turns that string into the map
     * sent as the request body.
     */
    private fun body(vararg pairs: Pair<String, Any?>): HashMap<String?, Any?> =
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(mapOf(*pairs)))

    fun queryPortraitUser() {
        launchOnlyResultBodyChat({ service().queryUserPortrait(SpUser.getToken()) },
            { queryPortraitResult.value = it }, { queryPortraitResult.value = null }, {}, false)
    }

    fun createPortrait(imgCode: String, relation: String, memory: String, voiceId: Int) {
        launchNoResultBodyChat({
            // On failure showMsg is set before saveResult, so the message is already in place when
            // observers of saveResult react.
            service().createPortrait(SpUser.getToken(), body("imgCode" to imgCode, "relation" to relation, "memory" to memory, "voiceId" to voiceId))
        }, { saveResult.value = true }, { showMsg.value = it.errMsg; saveResult.value = false }, {}, false)
    }

    fun updatePortrait(id: Int, relation: String, memory: String, voiceId: Int) {
        launchNoResultBodyChat({
            service().updatePortrait(SpUser.getToken(), body("id" to id, "relation" to relation, "memory" to memory, "voiceId" to voiceId))
        }, { saveResult.value = true }, { showMsg.value = it.errMsg; saveResult.value = false }, {}, false)
    }
}
