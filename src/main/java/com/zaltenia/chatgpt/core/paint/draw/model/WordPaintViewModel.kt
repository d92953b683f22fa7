/*
 * Holds the state of a drawing-from-text screen. Each public method sends one request through
 * launchOnlyResultBodyChat, using the token stored in SpUser, and publishes the outcome to its own
 * LiveData for the UI to observe. On failure most results become null; the draw request instead
 * posts -1 with an error message. The quota request also writes every limit into SpUser and posts
 * LimitCountEvent before it publishes its bean.
 */
package com.zaltenia.chatgpt.core.paint.draw.model

import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.paint.bean.PaintDrawIdBean
import com.zaltenia.chatgpt.core.paint.bean.PaintHotBean
import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.core.paint.paint.PaintService
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper

class WordPaintViewModel : BaseViewModel() {

    /**
     * Holds the last fetched quota bean, or null after a failed request.
     */
    val getLimitCountResult = MutableLiveData<CountLimitBean?>()
    val getPaintStyleResult = MutableLiveData<PaintStyleBean?>()
    val getPaintHotResult = MutableLiveData<PaintHotBean?>()
    /**
     * Pairs a draw id with a message: the server's id and "success" when the request works, or -1
     * and the error text when it fails, so observers can tell the cases apart by the first value.
     */
    val getPaintResult = MutableLiveData<Pair<Int, String>?>()

    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()

    fun getLimitCount() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(ChatService::class.java)
                    .getLimitCount(SpUser.getToken())
            },
            { bean ->
                SpUser.setCountLimit(bean.countLimit)
                SpUser.setToolLimit(bean.toolLimit)
                SpUser.setAiLimit(bean.aiLimit)
                SpUser.setAssistLimit(bean.assistLimit)

                SpUser.setDrawLimit(bean.drawLimit)
                SpUser.setCallLimit(bean.callLimit)
                // The event is posted only after all six limits are stored, so any listener that
                // reads SpUser when the event arrives sees the new values.
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.value = bean
            },
            {
                // A failure clears only the LiveData; the limits already cached in SpUser keep
                // their earlier values.
                getLimitCountResult.value = null
            },
            {}, false
        )
    }

    fun getPaintStyle() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(PaintService::class.java)
                    .getTencentAiDrawStyle(SpUser.getToken())
            },
            { bean ->
                getPaintStyleResult.value = bean
            },
            {
                getPaintStyleResult.value = null
            },
            {}, false
        )
    }

    fun getPaintHot() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(PaintService::class.java)
                    .getTencentAiDrawHotWord(SpUser.getToken())
            },
            { bean ->
                getPaintHotResult.value = bean
            },
            {
                getPaintHotResult.value = null
            },
            {}, false
        )
    }

    fun getPaintSend(content: String, resolution: String, style: String) {
        launchOnlyResultBodyChat(
            {
                // The keys content, resolution and style become the JSON field names, and each
                // argument is stored exactly as given, with no check for empty text.
                val map = HashMap<String, String>()
                map["content"] = content
                map["resolution"] = resolution
                map["style"] = style
                // The request parameters are sent as an encrypted map built from their JSON form
                RetrofitUtils.getService(PaintService::class.java)
                    .tencentAiDraw(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                    )
            },
            { bean ->
                getPaintResult.value = Pair(bean.id, "success")
            },
            {
                // The -1 id marks the failure, and the message comes from the error object passed
                // to this callback.
                getPaintResult.value = Pair(-1, it.errMsg)
            },
            {}, false
        )
    }


    fun searchViolationInfo() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(ChatService::class.java)
                    .searchViolationInfo(SpUser.getToken())
            },
            { bean ->
                searchViolationInfoResult.value = bean
            },
            {
                // A failure gives observers null with no error text attached.
                searchViolationInfoResult.value = null
            },
            {}, false,
        )
    }
}
