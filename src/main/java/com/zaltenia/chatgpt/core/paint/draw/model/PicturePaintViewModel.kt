/*
 * Fetches quota, image checks, style lists, image-to-image jobs and violation info from the
 * server, and publishes each result on its own LiveData for the screen to observe. Every call
 * reads the token from SpUser and goes through launchOnlyResultBodyChat with a request block, a
 * block given the response body, a third block, an empty fourth block and false. The third block
 * clears the matching LiveData to null, except in tencentImgToTmg, where it publishes -1 with the
 * error message. getLimitCount also saves the quota fields to SpUser and posts LimitCountEvent
 * before publishing.
 */
package com.zaltenia.chatgpt.core.paint.draw.model

import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.paint.bean.PaintDrawIdBean
import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.core.paint.bean.PaintUpLoadBean
import com.zaltenia.chatgpt.core.paint.paint.PaintService
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.HashMap

class PicturePaintViewModel : BaseViewModel() {
    val getLimitCountResult = MutableLiveData<CountLimitBean?>()
    val verifyImgResult = MutableLiveData<PaintUpLoadBean?>()
    val getImgToImgStylesResult = MutableLiveData<PaintStyleBean?>()
    val tencentImgToTmgResult = MutableLiveData<Pair<Int, String>>()
    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()

    fun getLimitCount() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java)
                .getLimitCount(
                    SpUser.getToken()
                )
        }, {
            // The limits are written to SpUser before LimitCountEvent is posted, so subscribers
            // that read SpUser on the event already see the new values.
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)//智能助手
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            EventBusHelper.post(LimitCountEvent())
            getLimitCountResult.value = it
        }, {
            // Observers get null here, so they must treat a null value as a failed quota fetch.
            getLimitCountResult.value = null
        },
            {

            },
            false
        )
    }

    fun verifyImg(uri: Uri) {
        launchOnlyResultBodyChat({
            // toFile only accepts a file-scheme Uri and throws for others, such as content Uris.
            // The part is always labelled image/jpeg, whatever the file holds.
            val requestFile = RequestBody.create("image/jpeg".toMediaTypeOrNull(), uri.toFile())
            val multiPartBodyBody =
                MultipartBody.Part.createFormData("fileUpload", uri.toFile().name, requestFile)
            RetrofitUtils.getService(PaintService::class.java)
                .verifyImg(SpUser.getToken(), multiPartBodyBody)
        }, {
            verifyImgResult.value = it
        }, {
            verifyImgResult.value = null
        }, {

        }, false)
    }


    fun getImgToImgStyles() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(PaintService::class.java).getImgToImgStyles(SpUser.getToken())
        }, {
            getImgToImgStylesResult.value = it
        }, {
            getImgToImgStylesResult.value = null
        }, {

        }, false)
    }

    fun tencentImgToTmg(sourceImg: String, resolution: String, style: String, strength: Float) {
        launchOnlyResultBodyChat({
            // The map is turned into JSON by Gson and passed through encryptMap before sending;
            // prompt is always an empty string.
            val map = HashMap<String, Any?>()
            map["prompt"] = ""
            map["sourceImg"] = sourceImg
            map["resolution"] = resolution
            map["style"] = style
            map["strength"] = strength
            RetrofitUtils.getService(PaintService::class.java)
                .tencentImgToTmg(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                )
        }, {
            // Observers tell the two outcomes apart by the first value: a job id with "success",
            // or -1 with the server's error message.
            tencentImgToTmgResult.value = Pair(it.id, "success")
        }, {
            tencentImgToTmgResult.value = Pair(-1, it.errMsg)
        }, {

        }, false)
    }

    fun searchViolationInfo() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java)
                .searchViolationInfo(SpUser.getToken())
        }, {
            searchViolationInfoResult.value = it
        }, {
            searchViolationInfoResult.value = null
        }, {

        }, false)
    }
}
