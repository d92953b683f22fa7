/*
 * Fetches drawing styles, style details, prompt content lists and content details, and submits
 * drawing requests, together with usage limits and violation info; each result goes to its own
 * LiveData for the screen to observe. Two request paths exist: launchOnlyResultBodyChat from the
 * base class, with success and failure callbacks, and hand-written coroutines that decrypt the
 * response's data field with CryptoOffsiteUtils and parse it with Gson into Result. Requests that
 * carry parameters serialise a map to JSON and pass it through encryptMap. Every call sends the
 * SpUser token, and calls do not depend on each other's order.
 */
package com.zaltenia.chatgpt.core.paint.draw.mj.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjContentBean
import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjContentDescBean
import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjTypeBean
import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjTypeDescBean
import com.zaltenia.chatgpt.core.paint.paint.PaintService
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.Result
import com.sw.toast.ToastUtil
import kotlinx.coroutines.launch

/**
 * @Description mj绘画
 */
class MjPaintViewModel : BaseViewModel() {

    val getLimitCountResult = MutableLiveData<CountLimitBean>()
    val getMjPaintStyleResult = MutableLiveData<MjTypeBean>()
    val getMjPaintStyleDescResult = MutableLiveData<MjTypeDescBean>()
    /**
     * The first value is the task id from the server on success, or -1 on failure; the second is
     * "success" or the server's error message. Unlike the other results, a failure here still
     * posts a non-null value.
     */
    val getMjPaintSendResult = MutableLiveData<Pair<Int, String>>()
    val getMjDescContentResult = MutableLiveData<MjContentBean>()
    val getMjDescContentIdResult = MutableLiveData<MjContentDescBean>()
    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean>()


    /**
     * Saves each limit from the response into SpUser before announcing the change, so the cache is
     * current when observers react.
     */
    fun getLimitCount() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java)
                .getLimitCount(SpUser.getToken())
        }, {
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            // Posted after all SpUser writes, so LimitCountEvent subscribers that read SpUser see
            // the new limits.
            EventBusHelper.post(LimitCountEvent())
            getLimitCountResult.value = it;
        }, {
            // Failure posts null, so observers must treat null as "limits unknown".
            getLimitCountResult.value = null;
        }, {}, false)

    }

    /**
     * Only the token is sent, with no encrypted body. A decryption, parse or network error falls
     * into the catch and posts null.
     */
    fun getMjPaintStyle() {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()

                // The response's data field is decrypted, then parsed as JSON. A failed
                // decryption or parse throws, so the catch below posts null.
                val mj = RetrofitUtils.getService(PaintService::class.java)
                    .getMjPaintStyle(SpUser.getToken())
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds a Result holding an MjTypeBean rather than a plain map.
                val type = object : TypeToken<Result<MjTypeBean>>() {}.type
                val deData =
                    Gson().fromJson<Result<MjTypeBean>>(
                        CryptoOffsiteUtils.getInstance().decrypt(mj.data),
                        type
                    )

                // result code 1 means success
                if (deData.resultCode == 1 && deData.resultBody != null && deData.resultBody.list != null) {
                    getMjPaintStyleResult.value = deData.resultBody
                } else {
                    getMjPaintStyleResult.value = null
                }

            } catch (e: Exception) {
                // Shows the exception text to the user before clearing the result.
                ToastUtil.show(e.message)
                getMjPaintStyleResult.value = null
            }
        }
    }

    /**
     * The style is chosen by num, sent as the "id" key of an encrypted JSON body. For example, num
     * 3 becomes {"id":3} before encryption.
     */
    fun getMjPaintStyleDesc(num: Int) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["id"] = num
                val mj = RetrofitUtils.getService(PaintService::class.java)
                    .getMjPaintStyleChild(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                    )
                val type = object : TypeToken<Result<MjTypeDescBean>>() {}.type
                val deData =
                    Gson().fromJson<Result<MjTypeDescBean>>(
                        CryptoOffsiteUtils.getInstance().decrypt(mj.data),
                        type
                    )

                // Any code other than 1, a missing body or a missing list is treated as failure
                // and posts null.
                if (deData.resultCode == 1 && deData.resultBody != null && deData.resultBody.list != null) {
                    getMjPaintStyleDescResult.value = deData.resultBody
                } else {
                    getMjPaintStyleDescResult.value = null
                }

            } catch (e: Exception) {
                ToastUtil.show(e.message)
                getMjPaintStyleDescResult.value = null
            }

        }
    }


    /**
     * resolution is sent under the key "size" and style under "styleChildId". All three values are
     * strings, and the map is JSON-encoded and encrypted before sending.
     */
    fun getMjPaintSend(content: String, resolution: String, style: String) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, String>()
            params["content"] = content
            params["size"] = resolution
            params["styleChildId"] = style
            RetrofitUtils.getService(PaintService::class.java)
                .getMjPaintSend(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                )
        }, {
            // The id from the response body becomes the first value of the pair, so the observer
            // can follow the submitted task.
            val bean = Pair(it.id, "success")
            getMjPaintSendResult.value = bean;
        }, {
            // The failure callback passes the server's errMsg through, paired with -1 to mark
            // failure.
            val bean = Pair(-1, it.errMsg)
            getMjPaintSendResult.value = bean
        }, {}, false)
    }

    /**
     * Loads the prompt content list with only the token, using the same decrypt-then-parse path as
     * getMjPaintStyle.
     */
    fun getMjDescContent() {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()

                val mj = RetrofitUtils.getService(PaintService::class.java)
                    .getMjDescContentResult(SpUser.getToken())
                val type = object : TypeToken<Result<MjContentBean>>() {}.type
                val deData =
                    Gson().fromJson<Result<MjContentBean>>(
                        CryptoOffsiteUtils.getInstance().decrypt(mj.data),
                        type
                    )

                if (deData.resultCode == 1 && deData.resultBody != null && deData.resultBody.list != null) {
                    getMjDescContentResult.value = deData.resultBody
                } else {
                    getMjDescContentResult.value = null
                }

            } catch (e: Exception) {
                ToastUtil.show(e.message)
                getMjDescContentResult.value = null
            }
        }
    }

    /**
     * Loads one content entry by num, sent as the encrypted "id" parameter.
     */
    fun getMjDescContentId(num: Int) {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params["id"] = num
                val mj = RetrofitUtils.getService(PaintService::class.java)
                    .getMjDescContentIdResult(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                    )
                val type = object : TypeToken<Result<MjContentDescBean>>() {}.type
                val deData =
                    Gson().fromJson<Result<MjContentDescBean>>(
                        CryptoOffsiteUtils.getInstance().decrypt(mj.data),
                        type
                    )

                // Success requires a non-null data field rather than list, because this response
                // type carries a single entry.
                if (deData.resultCode == 1 && deData.resultBody != null && deData.resultBody.data != null) {
                    getMjDescContentIdResult.value = deData.resultBody
                } else {
                    getMjDescContentIdResult.value = null
                }

            } catch (e: Exception) {
                ToastUtil.show(e.message)
                getMjDescContentIdResult.value = null
            }

        }
    }

    /**
     * The violation info body is posted as-is on success, and null on failure.
     */
    fun searchViolationInfo(){
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(SpUser.getToken())
        }, {
            searchViolationInfoResult.value = it;
        }, {
            searchViolationInfoResult.value = null
        },{},false)
    }

}
