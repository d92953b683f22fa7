/*
 * Drives the points purchase screen: it loads point products, the user's point records, the point
 * balance and the member level, and it creates and queries WeChat and Alipay point orders. Every
 * request sends the token from SpUser, and any parameters are put in a map, turned into JSON with
 * Gson and encrypted with CryptoOffsiteUtils.encryptMap. Methods built on launchOnlyBean decrypt
 * the response's data themselves and parse it as a BodyResult, while the order methods built on
 * launchOnlyResultBodyChat get a typed bean in their success callback. Each result goes to its own
 * LiveData, and most error paths post null there, so observers must handle a null value.
 */
package com.zaltenia.chatgpt.core.text_video.score

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.subscription.SubscriptionService
import com.zaltenia.chatgpt.core.subscription.bean.AliOrderBean
import com.zaltenia.chatgpt.core.subscription.bean.VipLevelBean
import com.zaltenia.chatgpt.core.subscription.bean.WXOrderBean
import com.zaltenia.chatgpt.core.text_video.TextVideoService
import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.zaltenia.chatgpt.core.text_video.score.bean.PointListBean
import com.zaltenia.chatgpt.core.text_video.score.bean.PointProductsBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.log.KLog
import com.sw.toast.ToastUtil

class ScoreViewModel : BaseViewModel() {

    /**
     * Declared var, unlike the others, so assigning a new LiveData here would leave existing
     * observers attached to the old one.
     */
    var getPointProductsResult = MutableLiveData<PointProductsBean>()
    val createWxOrderResult: MutableLiveData<WXOrderBean> = MutableLiveData()
    val createAliOrderResult: MutableLiveData<AliOrderBean> = MutableLiveData()
    val queryWxOrderResult: MutableLiveData<LoginBean> = MutableLiveData()
    val queryAlipayOrderResult: MutableLiveData<LoginBean> = MutableLiveData()
    val getPointListResult: MutableLiveData<PointListBean> = MutableLiveData()
    val getUserPointResult: MutableLiveData<UserPointBean> = MutableLiveData()
    val getMemberLevelResult: MutableLiveData<VipLevelBean> = MutableLiveData()

    fun getPointProducts(){
        launchOnlyBean({
            RetrofitUtils.getService(ScoreService::class.java)
                .getPointProducts(SpUser.getToken())
        }, {
            // A response without data is treated as a failure with code -1 before any decryption
            // is tried.
            if(it.data==null)
                throw ResponseThrowable(-1, "获取失败")
            // The decrypted text must parse as BodyResult wrapping PointProductsBean; the
            // anonymous TypeToken keeps the generic type that Gson needs.
            val data =
                Gson().fromJson<BodyResult<PointProductsBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(it.data),
                    object : TypeToken<BodyResult<PointProductsBean>>() {}.type
                )
            // Only resultCode 1 counts as success; any other code is rethrown with the server's
            // own code and message.
            if (data.resultCode == 1) {
                getPointProductsResult.value = data.resultBody
            }else{
                throw ResponseThrowable(data.resultCode, data.resultMsg)
            }
        }, {
            // The failure is not shown to the user here; the observer only receives null.
            getPointProductsResult.value = null
        }, {
        }, false)
    }
    fun createWxOrder(id:Int){
        // The success callback gets a WXOrderBean directly, so no decrypting or resultCode check
        // is done in this method.
        launchOnlyResultBodyChat({
            var map: MutableMap<String, Any> = HashMap()
            // The product id is sent as the JSON object {"id": id}, encrypted as a whole.
            map["id"] = id
            RetrofitUtils.getService(ScoreService::class.java)
                .createWxPointOrder(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            KLog.e("创建微信订单成功==$it")
            createWxOrderResult.value = it

        }, {
            KLog.e("创建微信订单错误==$it")
            // A failed order posts null, so the observer can tell a failure apart from a created
            // order.
            createWxOrderResult.value = null
        }, {
        }, false)
    }
    fun createAliOrder(id:Int){
        launchOnlyResultBodyChat({
            var map: MutableMap<String, Any> = HashMap()
            map["id"] = id
            RetrofitUtils.getService(ScoreService::class.java)
                .createAliPointOrder(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            KLog.e("创建支付宝订单成功==$it")
            createAliOrderResult.value = it
        }, {
            KLog.e("创建支付宝订单错误==$it")
        }, {
        }, false)
    }
    fun queryWxOrder(prepayId:String){
        launchOnlyResultBodyChat({
            var map: MutableMap<String, Any> = HashMap()
            map["prepayId"] = prepayId
            RetrofitUtils.getService(ScoreService::class.java)
                .queryWxPointOrder(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            // Status and point balance are saved to SpUser before the LiveData is set, so
            // observers that read SpUser already see the updated values.
            SpUser.setStatus(it.status)
            SpUser.setUserPoint(it.userPoint)
            queryWxOrderResult.value = it
        }, {
            // The duplicate-request message is not toasted, but null is still posted below, so
            // observers treat that case as a failed query.
            if(it.errMsg != "请勿重复请求") {
                ToastUtil.showAtCenter(it.errMsg)
            }
            queryWxOrderResult.value = null
        }, {}, false)
    }
    /**
     * Same flow as queryWxOrder, but the order is looked up by orderId rather than prepayId.
     */
    fun queryAlipayOrder(orderId:String){
        launchOnlyResultBodyChat({
            var map: MutableMap<String, Any> = HashMap()
            map["orderId"] = orderId
            RetrofitUtils.getService(ScoreService::class.java)
                .queryAlipayPointOrder(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            SpUser.setStatus(it.status)
            SpUser.setUserPoint(it.userPoint)
            queryAlipayOrderResult.value = it
        }, {
            if(it.errMsg != "请勿重复请求") {
                ToastUtil.showAtCenter(it.errMsg)
            }
            queryAlipayOrderResult.value = null
        }, {
        }, false)
    }
    /**
     * page and pageSize are passed through unchanged inside the encrypted map; this method does
     * not check their range.
     */
    fun getPointList(page:Int,pageSize:Int){
        launchOnlyBean({
            var map: MutableMap<String, Any> = HashMap()
            map["page"] = page
            map["pageSize"] = pageSize
            RetrofitUtils.getService(ScoreService::class.java)
                .getPointList(SpUser.getToken(),CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }, {
            if(it.data==null)
                throw ResponseThrowable(-1, "获取失败")
            val data =
                Gson().fromJson<BodyResult<PointListBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(it.data),
                    object : TypeToken<BodyResult<PointListBean>>() {}.type
                )
            if (data.resultCode == 1) {
                getPointListResult.value = data.resultBody
            }else{
                throw ResponseThrowable(data.resultCode, data.resultMsg)
            }
        }, {
            // Same toast rule as the order queries: every error except the duplicate-request
            // message is shown at the centre of the screen.
            if(it.errMsg != "请勿重复请求") {
                ToastUtil.showAtCenter(it.errMsg)
            }
            getPointListResult.value = null
        }, {
        }, false)
    }
    /**
     * The balance is requested through TextVideoService, not ScoreService, using only the token.
     */
    fun getUserPoint(){
        launchOnlyBean({
            RetrofitUtils.getService(TextVideoService::class.java)
                .getUserPoint(SpUser.getToken())
        }, {
            if(it.data==null)
                throw ResponseThrowable(-1, "获取失败")
            // The payload is decrypted once for this log line and again for parsing below.
            KLog.e("devtag:okhttp:::getUserPoint::::${CryptoOffsiteUtils.getInstance().decrypt(it.data)}")
            val data =
                Gson().fromJson<BodyResult<UserPointBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(it.data),
                    object : TypeToken<BodyResult<UserPointBean>>() {}.type
                )
            if (data.resultCode == 1) {
                // Points, video count and image count are all cached in SpUser before observers
                // are notified.
                SpUser.setUserPoint(data.resultBody.userPoint)
                SpUser.setUserVideoCount(data.resultBody.videoCount)
                SpUser.setUserImgCount(data.resultBody.imgCount)
                getUserPointResult.value = data.resultBody
            }else{
                throw ResponseThrowable(data.resultCode, data.resultMsg)
            }
        }, {
            // Every error message is toasted here, including the duplicate-request one that the
            // other methods suppress.
            ToastUtil.show(it.errMsg)
            getUserPointResult.value = null
        }, {
        }, false)
    }

    /**
     * The level comes from SubscriptionService, and its payload goes through the same decrypt,
     * parse and resultCode check as the point calls.
     */
    fun getMemberLevel(){
        launchOnlyBean({
            RetrofitUtils.getService(SubscriptionService::class.java)
                .getUserLevel(SpUser.getToken())
        }, {
            Log.e("it.data","it.data="+it.data)
            if(it.data==null)
                throw ResponseThrowable(-1, "获取失败")
            val data =
                Gson().fromJson<BodyResult<VipLevelBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(it.data),
                    object : TypeToken<BodyResult<VipLevelBean>>() {}.type
                )
            if (data.resultCode == 1) {
                getMemberLevelResult.value = data.resultBody
            }else{
                throw ResponseThrowable(data.resultCode, data.resultMsg)
            }
        }, {
            // Errors are silent here: nothing is toasted, and the observer receives null.
            getMemberLevelResult.value = null
        }, {
        }, false)
    }

}
