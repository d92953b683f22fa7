/*
 * Collection requests to the chat server: each call sends the saved token, and calls with
 * parameters encrypt them as JSON through CryptoOffsiteUtils. Results reach the screen only
 * through the three LiveData fields. A null service response is replaced by a failure result with
 * code 0 and the message "请求失败", so the failure branch runs instead of a null reaching the caller.
 */
package com.zaltenia.chatgpt.core.collect

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.collect.bean.CollectionListBean
import com.zaltenia.chatgpt.http.RetrofitUtils

class CollectionViewModel : BaseViewModel() {
    /** A page of collections, or null when the request failed. */
    val getMsgCollectionsResult = MutableLiveData<CollectionListBean?>()
    /**
     * True after all collections were deleted, false after the server refused, with its message
     * also shown as a toast.
     */
    val deleteAllMsgCollectionsResult = MutableLiveData<Boolean>()
    /** The item the server deleted, or null when it did not. */
    val deleteMsgCollectionByIdResult = MutableLiveData<CollectionListBean.Item?>()

    private fun service() = RetrofitUtils.getService(CollectionService::class.java)

    /**
     * Loads one page; on failure it posts null and shows no toast, unlike the two delete calls.
     */
    fun getMsgCollections(page: Int, pageSize: Int) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            params["page"] = page
            params["pageSize"] = pageSize
            service().getMsgCollections(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
                ?: BodyResult<CollectionListBean?>(0, "请求失败", null)
        }, { it: CollectionListBean? ->
            getMsgCollectionsResult.value = it
        }, {
            getMsgCollectionsResult.value = null
        }, {}, false)
    }

    fun deleteAllMsgCollections() {
        launchNoResultBodyChat({
            service().deleteAllMsgCollections(SpUser.getToken()) ?: NoBodyResult(0, "请求失败")
        }, {
            deleteAllMsgCollectionsResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            deleteAllMsgCollectionsResult.value = false
        }, {}, false)
    }

    fun deleteMsgCollectionById(item: CollectionListBean.Item) {
        launchNoResultBodyChat({
            val params = HashMap<String, Any>()
            params["id"] = item.id
            service().deleteMsgCollectionById(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
                ?: NoBodyResult(0, "请求失败")
        }, {
            // Posts back the same item object that was passed in, so an observer can match it
            // against its own list.
            deleteMsgCollectionByIdResult.value = item
        }, {
            ToastUtil.show(it.errMsg)
            deleteMsgCollectionByIdResult.value = null
        }, {}, false)
    }
}
