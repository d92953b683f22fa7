/*
 * Holds the screen state for the DALL-E painting feature and fetches it from PaintService and
 * ChatService with the token from SpUser. Each public method starts one coroutine and writes
 * exactly one LiveData field, so observers get one value per call. Some calls send a JSON map
 * through CryptoOffsiteUtils.encryptMap. Several calls also run the reply's data string through
 * CryptoOffsiteUtils.decrypt and parse it with Gson. A null value in a LiveData always means the
 * request failed or returned nothing usable, so the UI can treat null as the error case.
 */
package com.zaltenia.chatgpt.core.paint.draw.dalle3.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DalleContentBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DalleContentDescBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DallePaintBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DalleTypeBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DalleTypeDescBean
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
import java.lang.reflect.Type

/**
 * Every LiveData here is nullable on purpose, because each failure branch sets null rather than
 * leaving the old value in place.
 */
class DallePaintViewModel : BaseViewModel() {

    //获取使用次数
    val getLimitCountResult = MutableLiveData<CountLimitBean?>() //更新界面
    //获取prompt风格
    val getDallePaintStyleResult = MutableLiveData<DalleTypeBean?>()
    //获取prompt风格描述
    val getDallePaintStyleDescResult = MutableLiveData<DalleTypeDescBean?>()
    //生成画作
    val getDallePaintSendResult = MutableLiveData<Pair<DallePaintBean?,String?>?>()
    //获取画作描述关键字
    val getDalleDescContentResult = MutableLiveData<DalleContentBean?>()
    //根据id获取描述
    val getDalleDescContentIdResult = MutableLiveData<DalleContentDescBean?>()
    //根据id获取画作
    val getDalleResult = MutableLiveData<DallePaintBean?>()
    //查询违规信息
    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()

    /**
     * Fetches usage quotas through BaseViewModel's launchOnlyResultBodyChat, which takes the
     * request lambda, a success lambda, an error lambda and a fourth lambda that is empty here.
     */
    fun getLimitCount() {
        launchOnlyResultBodyChat({
            val token = SpUser.getToken()
            RetrofitUtils.getService(ChatService::class.java).getLimitCount(token)
        }, {
            // All six quota values are written to SpUser before the event and the LiveData fire,
            // so any listener that reads SpUser then sees the new numbers.
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            EventBusHelper.post(LimitCountEvent())
            getLimitCountResult.setValue(it)
        }, {
            getLimitCountResult.setValue(null)
        }, {

        }, false)
    }


    /**
     * Loads the style list; the reply's data field is decrypted and parsed by hand here, not
     * through launchOnlyResultBodyChat.
     */
    fun getDallePaintStyle() {
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                val token = SpUser.getToken()
                val reqest = RetrofitUtils.getService(PaintService::class.java).getDallePaintStyle(token)
                // The anonymous TypeToken subclass keeps the full generic type
                // Result<DalleTypeBean>, so Gson builds the nested bean instead of a generic map.
                val type: Type = object : TypeToken<Result<DalleTypeBean>>() {
                }.type
                val result = Gson().fromJson<Result<DalleTypeBean>>(
                    CryptoOffsiteUtils.getInstance().decrypt(reqest.data), type
                )
                // A reply counts as success only when resultCode is 1 and the body has a non-null
                // list; for example, resultCode 1 with a null list still posts null.
                if (result.resultCode == 1 && result.resultBody != null && result.resultBody!!.getList() != null) {
                    getDallePaintStyleResult.setValue(result.resultBody)
                } else {
                    getDallePaintStyleResult.setValue(null)
                }
            } catch (e:Exception){
                // Network, decrypt and parse errors all land here: the message is shown as a toast
                // and null is posted, so an observer is never left waiting.
                ToastUtil.show(e.message)
                getDallePaintStyleResult.setValue(null)
            }
        }
    }

    /**
     * Requests the child entries of one style; the id is sent as the JSON map {"id": num} through
     * encryptMap.
     */
    fun getDallePaintStyleDesc(num:Int) {
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                map["id"] = num
                val token = SpUser.getToken()
                val reqest = RetrofitUtils.getService(PaintService::class.java).getDallePaintStyleChild(token, CryptoOffsiteUtils.getInstance().encryptMap(
                    Gson().toJson(map)))
                val type: Type = object : TypeToken<Result<DalleTypeDescBean>>() {
                }.type
                val result = Gson().fromJson<Result<DalleTypeDescBean>>(
                    CryptoOffsiteUtils.getInstance().decrypt(reqest.data), type
                )
                if (result.resultCode == 1 && result.resultBody != null && result.resultBody!!.getList() != null) {
                    getDallePaintStyleDescResult.setValue(result.resultBody)
                } else {
                    getDallePaintStyleDescResult.setValue(null)
                }
            } catch (e:Exception){
                ToastUtil.show(e.message)
                getDallePaintStyleDescResult.setValue(null)
            }

        }
    }

    /**
     * Submits a drawing request built from the prompt text, resolution (sent under the key "type")
     * and style id.
     */
    fun getDallePaintSend(content:String,resolution:String,style:String) {
        launchOnlyResultBodyChat({
            val map = hashMapOf<String, Any>()
            map["content"] = content
            map["type"] = resolution
            map["styleId"] = style
            val token = SpUser.getToken()
            RetrofitUtils.getService(PaintService::class.java).getDallePaintSend(token, CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            // The second part of the pair is the literal "success" on success and the server's
            // errMsg on failure, so observers can show that text directly.
            getDallePaintSendResult.setValue(Pair(it,"success"))
        }, {
            getDallePaintSendResult.setValue(Pair(null,it.errMsg))
        }, {

        }, false)
    }

    /**
     * Same decrypt-and-parse flow as getDallePaintStyle, but for the description keyword list.
     */
    fun getDalleDescContent() {
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                val token = SpUser.getToken()
                val reqest = RetrofitUtils.getService(PaintService::class.java).getDalleDescContentResult(token)
                val type: Type = object : TypeToken<Result<DalleContentBean>>() {
                }.type
                val result = Gson().fromJson<Result<DalleContentBean>>(
                    CryptoOffsiteUtils.getInstance().decrypt(reqest.data), type
                )
                if (result.resultCode == 1 && result.resultBody != null && result.resultBody!!.getList() != null) {
                    getDalleDescContentResult.setValue(result.resultBody)
                } else {
                    getDalleDescContentResult.setValue(null)
                }
            } catch (e:Exception){
                ToastUtil.show(e.message)
                getDalleDescContentResult.setValue(null)
            }
        }
    }

    /**
     * Looks up one description by numeric id and follows the same encrypt, decrypt and parse steps
     * as getDallePaintStyleDesc.
     */
    fun getDalleDescContentId(num:Int) {
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                map["id"] = num
                val token = SpUser.getToken()
                val reqest = RetrofitUtils.getService(PaintService::class.java).getDalleDescContentIdResult(token, CryptoOffsiteUtils.getInstance().encryptMap(
                    Gson().toJson(map)))
                val type: Type = object : TypeToken<Result<DalleContentDescBean>>() {
                }.type
                val result = Gson().fromJson<Result<DalleContentDescBean>>(
                    CryptoOffsiteUtils.getInstance().decrypt(reqest.data), type
                )
                // This check looks at getData() instead of getList(), because this bean holds a
                // single entry.
                if (result.resultCode == 1 && result.resultBody != null && result.resultBody!!.getData() != null) {
                    getDalleDescContentIdResult.setValue(result.resultBody)
                } else {
                    getDalleDescContentIdResult.setValue(null)
                }
            } catch (e:Exception){
                ToastUtil.show(e.message)
                getDalleDescContentIdResult.setValue(null)
            }
        }
    }

    /**
     * Fetches a drawing by its string id; unlike the other calls, the reply is read straight from
     * the typed response with no decrypt or Gson step.
     */
    fun getDalleInfo(id: String) {
        viewModelScope.launch {
            try {
                val map = hashMapOf<String, Any>()
                map["id"] = id
                val token = SpUser.getToken()

                val reqest = RetrofitUtils.getService(PaintService::class.java).getDallePaintSendResult(token, CryptoOffsiteUtils.getInstance().encryptMap(
                    Gson().toJson(map)))
                if (reqest.resultCode == 1) {
                    // A missing body throws here; the exception is caught below and null is
                    // posted.
                    getDalleResult.setValue(reqest.resultBody.data)
                } else {
                    getDalleResult.setValue(null)
                }
            } catch (e: Exception) {
                // Failures here post null with no toast, so the user sees no error message for
                // this call.
                getDalleResult.setValue(null)
            }
        }
    }

    //查询违规信息
    fun searchViolationInfo() {
        // Checks violation info for the current token through the same launchOnlyResultBodyChat
        // flow as getLimitCount; it does not touch SpUser or post an event.
        launchOnlyResultBodyChat({
            val token = SpUser.getToken()
            RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(token)
        }, {
            searchViolationInfoResult.setValue(it)
        }, {
            searchViolationInfoResult.setValue(null)
        }, {

        }, false)
    }


}
