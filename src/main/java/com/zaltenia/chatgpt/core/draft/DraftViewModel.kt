/*
 * Fetches a page of draft videos and deletes a draft by id, and publishes each outcome through
 * LiveData. Both calls build a HashMap, serialise it with Gson, pass the JSON to
 * CryptoOffsiteUtils.encryptMap, and send the result with SpUser's token through a DraftService
 * from RetrofitUtils. The base-class launch helpers route success and failure into the two
 * MutableLiveData fields that observers read.
 */
package com.zaltenia.chatgpt.core.draft

import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.text_video.bean.QueryVideoListBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser

class DraftViewModel : BaseViewModel() {
    /**
     * Set to null when the request fails, so an observer gets null rather than the
     * ResponseThrowable.
     */
    val queryVideoListResult = MutableLiveData<QueryVideoListBean?>()
    fun queryVideoList(page: Int, pageSize: Int) {
        launchOnlyResultBodyChat({
            val map = HashMap<String, Any>()
            map["page"] = page
            map["pageSize"] = pageSize
            // Every query from this model sends draft as 1.
            map["draft"] = 1
            val body = Gson().toJson(map)
            //动态加密
            val encryptMap = CryptoOffsiteUtils.getInstance()
                .encryptMap(body)
            RetrofitUtils.getService(DraftService::class.java)
                .queryVideoList(SpUser.getToken(), encryptMap)
        },
            {
                queryVideoListResult.value = it
            }, { _: ResponseThrowable ->
                queryVideoListResult.value = null
            }, {
            }, false
        )
    }
    /**
     * Holds the adapter position that was passed in, paired with whether the delete succeeded, so
     * the view can update that row; the id is not returned.
     */
    val deleteVideoInfoByIdResult = MutableLiveData<Pair<Int, Boolean>>()
    fun deleteVideoInfoById(position: Int, id: Int) {
        launchNoResultBodyChat({
            val map = HashMap<String, Any>()

            map["id"] = id
            val body = Gson().toJson(map)
            //动态加密
            val encryptMap = CryptoOffsiteUtils.getInstance()
                .encryptMap(body)
            RetrofitUtils.getService(DraftService::class.java)
                .deleteVideoInfoById(SpUser.getToken(), encryptMap)
        },
            {
                deleteVideoInfoByIdResult.value = Pair(position, true)
            }, { _: ResponseThrowable ->
                deleteVideoInfoByIdResult.value = Pair(position, false)
            }, {
            }, false
        )
    }
}
