/*
 * Runs the AI-photo requests, and each public method writes its outcome to its own LiveData.
 * Encrypted CryptoBean replies go through open, which decrypts them, parses them with a TypeToken
 * and throws on a server error. The other calls go straight to launchOnlyResultBodyChat or
 * launchNoResultBodyChat. getLimitCount and getUserPoint also cache what they receive in SpUser
 * before they notify anyone.
 */
package com.zaltenia.chatgpt.core.photo_album

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean
import com.sw.basiclib.event.base.EventBusHelper
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.photo_album.bean.AigcImageResultBean
import com.zaltenia.chatgpt.core.photo_album.bean.CreateJobBean
import com.zaltenia.chatgpt.core.photo_album.bean.DoAigcImageCreateBean
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoJobBean
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateListBean
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateTypeBean
import com.zaltenia.chatgpt.core.photo_album.bean.UploadPhotoReturnBean
import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * AI photos: the photo check, training a model, generating from a template, the templates, records and deletes,
 * limits, points and the paint prices. Each result LiveData gets null (or a message) on failure.
 */
class PaintPhotoViewModel : BaseViewModel() {
    /**
     * The first value is the checked photo; the second is the literal "success", or the error's
     * message when the first is null. The other Pair fields follow the same shape.
     */
    val verifyImgResult = MutableLiveData<Pair<UploadPhotoReturnBean?, String?>>()
    val doAigcImagesResult = MutableLiveData<Pair<CreateJobBean?, String?>>()
    val getAigcImagesResult = MutableLiveData<AigcImageResultBean?>()
    val getAigcImagesResultByUserIdResult = MutableLiveData<PaintPhotoJobBean?>()
    val doAigcImageCreateResult = MutableLiveData<Pair<DoAigcImageCreateBean?, String?>>()
    /**
     * PaintPhotoTemplateActivity observes this and loads templates for the first kind only.
     */
    val getModelPicResult = MutableLiveData<PaintPhotoTemplateTypeBean?>()
    val getModelPicChildResult = MutableLiveData<PaintPhotoTemplateListBean?>()
    val getModelTrainPageResult = MutableLiveData<PaintPhotoRecordBean?>()
    val deleteModelRecordResult = MutableLiveData<Boolean>()
    val getLimitCountResult = MutableLiveData<CountLimitBean?>()
    val getUserPointResult = MutableLiveData<UserPointBean?>()

    /** An encrypted reply opened into its BodyResult; a code other than 1 fails with the server's message. */
    private fun <T> open(bean: CryptoBean, type: TypeToken<BodyResult<T>>): T {
        // The TypeToken keeps T's full generic type, which a plain class literal would lose to
        // erasure.
        val result = Gson().fromJson<BodyResult<T>>(CryptoOffsiteUtils.getInstance().decrypt(bean.data), type.type)
        // A missing body counts as a failure even when the code is 1, so success lambdas never
        // receive null; for example, code 1 with no body throws ResponseThrowable(1, msg).
        if (result.resultCode != 1 || result.resultBody == null) throw ResponseThrowable(result.resultCode, result.resultMsg)
        return result.resultBody
    }

    /** Checks one photo before it is used for training. */
    fun aigcVerifyImg(file: File) {
        launchOnlyResultBodyChat({
            // Sent under the form field fileUpload with the file's own name, always typed as
            // image/jpeg.
            val part = MultipartBody.Part.createFormData("fileUpload", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
            // This reply is read as a plain BodyResult, without going through open.
            RetrofitUtils.getService(PaintPhotoService::class.java).aigcVerifyImg(SpUser.getToken(), part)
        }, { verifyImgResult.value = Pair(it, "success") }, { verifyImgResult.value = Pair(null, it.errMsg) }, {}, false)
    }

    fun doAigcImages(urls: ArrayList<String>) {
        // The same open-then-post pattern as the other encrypted calls, with TypeToken subclasses
        // naming the body type.
        launchOnlyBean({ open(doAigcImagesRequest(urls), DoAigcImagesResultType()) },
            { doAigcImagesResult.value = Pair(it, "success") }, { doAigcImagesResult.value = Pair(null, it.errMsg) },
            doAigcImagesEmptyCallback, false)
    }

    fun getAigcImages(jobId: String) {
        launchOnlyBean({ open(getAigcImagesRequest(jobId), GetAigcImagesResultType()) },
            { getAigcImagesResult.value = it }, { getAigcImagesResult.value = null }, getAigcImagesEmptyCallback, false)
    }

    fun getAigcImagesResultByUserId() {
        launchOnlyBean({ open(getAigcImagesResultByUserIdRequest(), GetAigcImagesResultByUserIdResultType()) },
            { getAigcImagesResultByUserIdResult.value = it }, { getAigcImagesResultByUserIdResult.value = null },
            getAigcImagesResultByUserIdEmptyCallback, false)
    }

    fun doAigcImageCreate(templatePicId: Int) {
        launchOnlyBean({ open(doAigcImageCreateRequest(templatePicId), DoAigcImageCreateResultType()) },
            { doAigcImageCreateResult.value = Pair(it, "success") }, { doAigcImageCreateResult.value = Pair(null, it.errMsg) },
            doAigcImageCreateEmptyCallback, false)
    }

    fun getModelPic() {
        // Only this method's result starts the template chain in PaintPhotoTemplateActivity.
        launchOnlyBean({ open(fetchModelPic(), PaintPhotoTemplateTypeResultToken()) },
            { getModelPicResult.value = it }, { getModelPicResult.value = null }, GetModelPicEmptyAction, false)
    }

    fun getModelPicChild(typeId: Int, page: Int, pageSize: Int) {
        // Its one caller shown here asks for page 1 with 20 items.
        launchOnlyBean({ open(fetchModelPicChild(typeId, page, pageSize), PaintPhotoTemplateListResultToken()) },
            { getModelPicChildResult.value = it }, { getModelPicChildResult.value = null }, GetModelPicChildEmptyAction, false)
    }

    fun getModelTrainPage(page: Int, pageSize: Int) {
        // Pages through the user's generated photos, which parse into PaintPhotoRecordBean.
        launchOnlyBean({ open(fetchModelTrainPage(page, pageSize), PaintPhotoRecordResultToken()) },
            { getModelTrainPageResult.value = it }, { getModelTrainPageResult.value = null }, GetModelTrainPageEmptyAction, false)
    }

    fun deleteModelRecord(ids: String) {
        // ids is a single String, passed on unchanged.
        launchNoResultBodyChat({ deleteModelRecordRequest(ids) }, { deleteModelRecordResult.value = true },
            { deleteModelRecordResult.value = false }, deleteModelRecordEmptyCallback, false)
    }

    fun getLimitCount() {
        // The six limits are written to SpUser before LimitCountEvent is posted, so a subscriber
        // that reads SpUser on that event sees the new values; the LiveData is set last.
        launchOnlyResultBodyChat({ getLimitCountRequest() }, {
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            EventBusHelper.post(LimitCountEvent())
            getLimitCountResult.value = it
        }, { getLimitCountResult.value = null }, getLimitCountEmptyCallback, false)
    }

    fun getUserPoint() {
        // Points, video count and image count are cached in SpUser before the LiveData fires, in
        // the same order as getLimitCount.
        launchOnlyBean({ open(fetchUserPoint(), UserPointResultToken()) }, {
            SpUser.setUserPoint(it.userPoint)
            SpUser.setUserVideoCount(it.videoCount)
            SpUser.setUserImgCount(it.imgCount)
            getUserPointResult.value = it
        }, { getUserPointResult.value = null }, GetUserPointEmptyAction, false)
    }

    /** Keeps the points each kind of drawing costs. */
    fun getPaintConfig() {
        // PaintConfigApplier and PaintConfigErrorHandler take the result, so no LiveData in this
        // class reports it.
        launchOnlyResultBodyChat({ fetchPaintConfig() }, PaintConfigApplier, PaintConfigErrorHandler, GetPaintConfigEmptyAction, false)
    }
}

// Empty callback that does nothing
internal val doAigcImagesEmptyCallback: () -> Unit = {}

// Empty callback that does nothing
internal val getAigcImagesEmptyCallback: () -> Unit = {}

// Empty callback that does nothing
internal val getAigcImagesResultByUserIdEmptyCallback: () -> Unit = {}

// Empty callback that does nothing
internal val doAigcImageCreateEmptyCallback: () -> Unit = {}

// Empty callback that does nothing
internal val deleteModelRecordEmptyCallback: () -> Unit = {}

// Empty callback that does nothing
internal val getLimitCountEmptyCallback: () -> Unit = {}
