/*
 * Wraps the backend calls behind the paid-membership screens: cover images, reviews, price lists,
 * order creation and payment checks over two payment channels, conversion pricing, member level
 * and point balance. Each public method looks up a Retrofit service, sends the token held by
 * SpUser and hands the response to a BaseViewModel launcher, whose callbacks write the matching
 * LiveData. Order creation and order checks that carry an id send a Gson-serialized map encrypted
 * by CryptoOffsiteUtils. Successful order checks and the point query also write into SpUser, so
 * the cached user state changes as a side effect of those calls.
 */
package com.zaltenia.chatgpt.core.subscription

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.subscription.bean.AliOrderBean
import com.zaltenia.chatgpt.core.subscription.bean.CommentBean
import com.zaltenia.chatgpt.core.subscription.bean.ConversionPriceBean
import com.zaltenia.chatgpt.core.subscription.bean.RandomImgBean
import com.zaltenia.chatgpt.core.subscription.bean.VIPBean
import com.zaltenia.chatgpt.core.subscription.bean.VipLevelBean
import com.zaltenia.chatgpt.core.subscription.bean.WXOrderBean
import com.zaltenia.chatgpt.core.text_video.TextVideoService
import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.log.KLog
import com.sw.toast.ToastUtil

/**
 * Runs the subscription and payment requests. Each request posts its result to its own LiveData.
 * Where an error handler is given, it posts null, so observers must read null as failure. All
 * calls pass isShowDialog = false, so each screen shows its own progress.
 */
class SubscriptionViewModel : BaseViewModel() {

    /**
     * These fields are declared with non-null type arguments, yet the error lambdas assign null;
     * Kotlin accepts that because MutableLiveData.setValue is a Java setter with a platform-typed
     * parameter.
     */
    val getRandomImgResult = MutableLiveData<RandomImgBean>()
    val getAppraiseListResult = MutableLiveData<CommentBean>()
    val getMemberMoneyListResult = MutableLiveData<VIPBean>()
    val createWxOrderResult = MutableLiveData<WXOrderBean>()
    val createAliOrderResult = MutableLiveData<AliOrderBean>()
    val queryWxOrderResult = MutableLiveData<LoginBean>()
    val queryAlipayOrderResult = MutableLiveData<LoginBean>()
    val getConversionPriceResult = MutableLiveData<ConversionPriceBean>()
    val createAliPayConversionOrderResult = MutableLiveData<AliOrderBean>()
    val createWxConversionOrderResult = MutableLiveData<WXOrderBean>()
    val getMemberLevelResult = MutableLiveData<VipLevelBean>()
    val getUserPointResult = MutableLiveData<UserPointBean>()



    fun getRandomImg() {
        // The unnamed lambdas go to the launcher in the order request, success, error, complete;
        // the empty last lambda means nothing runs on completion.
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.getRandomImg()
            },
            {
                getRandomImgResult.value = it
            }, {
                getRandomImgResult.value = null
            }, {},
            isShowDialog = false
        )
    }


    fun getAppraiseList() {
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.getAppraiseList(SpUser.getToken())
            },
            {
                getAppraiseListResult.value = it
            }, {
                getAppraiseListResult.value = null
            }, {},
            isShowDialog = false
        )
    }


    fun getMemberMoneyList() {
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.getMemberMoneyList(SpUser.getToken())
            },
            {
                getMemberMoneyListResult.value = it
            }, {
                getMemberMoneyListResult.value = null
            }, {},
            isShowDialog = false
        )
    }

    fun createWxOrder(id: Int) {
        launchOnlyResultBodyChat(
            {
                // The id travels inside a map serialized by Gson, so an id of 3 becomes the JSON
                // {"id":3}, which encryptMap turns into the encrypted body sent with the token.
                val map = HashMap<String, Any>()
                map["id"] = id
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.createWxOrder(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                )
            },
            {
                createWxOrderResult.value = it
            }, {
                createWxOrderResult.value = null
            }, {},
            isShowDialog = false
        )
    }

    fun createAliOrder(id: Int) {
        launchOnlyResultBodyChat(
            {
                val map = HashMap<String, Any>()
                map["id"] = id
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.createAliOrder(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                )
            },
            {
                // Only success and a named complete are passed, with no error lambda, so nothing
                // in this method posts null when the request fails; an observer gets no value from
                // here on failure.
                createAliOrderResult.value = it
            }, complete = {},
            isShowDialog = false
        )
    }

    fun queryWxOrder(prepayId: String) {
        launchOnlyResultBodyChat({
            val map = HashMap<String, Any>()
            map["prepayId"] = prepayId
            val retrofitService =
                RetrofitUtils.getService(SubscriptionService::class.java)
            retrofitService.queryWxOrder(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            )
        }, {
            // SpUser is updated before the LiveData is set. setValue notifies active observers
            // synchronously, so they already read the new expiry and status from SpUser.
            SpUser.setOutDate(it.outDate)
            SpUser.setStatus(it.status)
            queryWxOrderResult.value = it
        }, {
            // One exact server message is not shown; every other error message is toasted at the
            // center. The LiveData still receives null in both cases.
            if (it.errMsg != "请勿重复请求") {
                ToastUtil.showAtCenter(it.errMsg)
            }
            queryWxOrderResult.value = null
        }, {},
            isShowDialog = false
        )
    }

    fun queryAlipayOrder(orderId: String) {
        launchOnlyResultBodyChat({
            val map = HashMap<String, Any>()
            map["orderId"] = orderId
            val retrofitService =
                RetrofitUtils.getService(SubscriptionService::class.java)
            retrofitService.queryAlipayOrder(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            )
        }, {
            // Same order as in queryWxOrder: cache the expiry and status first, then notify
            // observers.
            SpUser.setOutDate(it.outDate)
            SpUser.setStatus(it.status)
            queryAlipayOrderResult.value = it
        }, {
            if (it.errMsg != "请勿重复请求") {
                ToastUtil.showAtCenter(it.errMsg)
            }
            queryAlipayOrderResult.value = null
        }, {},
            isShowDialog = false
        )
    }



    fun getConversionPrice() {
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.getConversionPrice(SpUser.getToken())
            },
            {
                getConversionPriceResult.value = it
            }, {
                getConversionPriceResult.value = null
            }, {},
            isShowDialog = false
        )
    }


    fun createAliPayConversionOrder() {
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                // Conversion orders send only the token, with no encrypted body, unlike
                // createAliOrder and createWxOrder.
                retrofitService.createAliPayConversionOrder(SpUser.getToken())
            },
            {
                createAliPayConversionOrderResult.value = it
            }, {
                createAliPayConversionOrderResult.value = null
            }, {},
            isShowDialog = false
        )
    }


    fun createWxConversionOrder() {
        launchOnlyResultBodyChat(
            {
                val retrofitService =
                    RetrofitUtils.getService(SubscriptionService::class.java)
                retrofitService.createWxConversionOrder(
                    SpUser.getToken()
                )
            },
            {
                // As in createAliOrder, no error lambda is passed, so a failed request leaves this
                // LiveData untouched by this method.
                createWxConversionOrderResult.value = it
            }, complete = {},
            isShowDialog = false
        )
    }

    fun getMemberLevel() {
        // launchOnlyBean hands over the raw wrapper instead of a parsed body, so this method
        // decrypts it.data and parses it itself.
        launchOnlyBean({
            val retrofitService =
                RetrofitUtils.getService(SubscriptionService::class.java)
            retrofitService.getUserLevel(SpUser.getToken())
        }, {
            Log.e("it.data", "it.data=" + it.data)
            // A null data field throws ResponseThrowable with code -1 before anything is
            // decrypted, so decrypt is never called with null.
            if (it.data == null) {
                throw ResponseThrowable(-1, "获取失败")
            }
            // The anonymous TypeToken subclass keeps the generic argument VipLevelBean. Without
            // it, Gson would only see BodyResult and could not build resultBody as a VipLevelBean.
            val result: BodyResult<VipLevelBean> =
                Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(it.data),
                    object : TypeToken<BodyResult<VipLevelBean>>() {}.type
                )
            // Only resultCode 1 counts as success. Any other code, for example 0, is thrown with
            // the server's own code and message, and this lambda then skips the LiveData
            // assignment.
            if (result.resultCode != 1) {
                throw ResponseThrowable(result.resultCode, result.resultMsg)
            }
            getMemberLevelResult.value = result.resultBody
        }, {
            getMemberLevelResult.value = null
        }, {}, isShowDialog = false
        )
    }

    fun getUserPoint() {
        // The point balance comes from TextVideoService rather than SubscriptionService. It
        // follows the same decrypt, parse and resultCode check as getMemberLevel.
        launchOnlyBean({
            val retrofitService =
                RetrofitUtils.getService(TextVideoService::class.java)
            retrofitService.getUserPoint(SpUser.getToken())
        }, {
            // This null check has to come before the KLog line, because that line already decrypts
            // it.data.
            if (it.data == null) {
                throw ResponseThrowable(-1, "获取失败")
            }
            KLog.e("devtag:okhttp:::getUserPoint::::" + CryptoOffsiteUtils.getInstance().decrypt(it.data))
            // The payload is decrypted a second time here for parsing. The logged string is not
            // reused.
            val result: BodyResult<UserPointBean> =
                Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(it.data),
                    object : TypeToken<BodyResult<UserPointBean>>() {}.type
                )
            if (result.resultCode != 1) {
                throw ResponseThrowable(result.resultCode, result.resultMsg)
            }
            // The point balance and the video and image counts are cached in SpUser before
            // observers are notified. Screens that read SpUser inside their observer therefore see
            // the new values.
            SpUser.setUserPoint(result.resultBody.userPoint)
            SpUser.setUserVideoCount(result.resultBody.videoCount)
            SpUser.setUserImgCount(result.resultBody.imgCount)
            getUserPointResult.value = result.resultBody
        }, {
            // Unlike getMemberLevel, a failure here shows errMsg in a toast before posting null,
            // so callers don't need to report the error themselves.
            ToastUtil.show(it.errMsg)
            getUserPointResult.value = null
        }, {}, isShowDialog = false
        )
    }
}
