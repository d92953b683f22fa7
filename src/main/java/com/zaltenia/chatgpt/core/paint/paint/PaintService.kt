/*
 * Declares the Retrofit endpoints behind the paint features; each one is a suspend POST under
 * chat/ that sends the user's token in the token header. Replies come in four shapes: BodyResult
 * with a typed body, DataResult holding a String, NoBodyResult for deletion, and CryptoBean, whose
 * data field is encrypted. The body maps are built by the callers. PaintViewModel, for example,
 * builds them with its enc helper, which encrypts them before the call.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.bean.CharacterPaintBean
import com.zaltenia.chatgpt.core.paint.bean.PaintDescBean
import com.zaltenia.chatgpt.core.paint.bean.PaintDrawIdBean
import com.zaltenia.chatgpt.core.paint.bean.PaintHotBean
import com.zaltenia.chatgpt.core.paint.bean.PaintPlazaTypeBean
import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.core.paint.bean.PaintUpLoadBean
import com.zaltenia.chatgpt.core.paint.bean.PicturePaintBean
import com.zaltenia.chatgpt.core.paint.bean.PicturePaintResultBean
import com.zaltenia.chatgpt.core.paint.draw.bean.PaintConfigBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DallePaintBean
import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DallePaintDataBean
import com.zaltenia.http.bean.DataResult
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean
import com.zaltenia.http.bean.NoBodyResult
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The drawing calls (text-to-image, image-to-image, DALL-E 3, Midjourney), token in the header. */
interface PaintService {
    /**
     * Text-to-image styles; the request carries only the token.
     */
    @POST("chat/getTencentAiDrawStyle")
    suspend fun getTencentAiDrawStyle(@Header("token") token: String): BodyResult<PaintStyleBean>

    /**
     * Hot words for the prompt, with the same token-only request.
     */
    @POST("chat/getTencentAiDrawHotWord")
    suspend fun getTencentAiDrawHotWord(@Header("token") token: String): BodyResult<PaintHotBean>

    /**
     * Starts a text-to-image job. PaintViewModel sends content, resolution and style, and reads
     * the new job's id from PaintDrawIdBean.
     */
    @POST("chat/tencentAiDrawByPoint")
    suspend fun tencentAiDraw(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<PaintDrawIdBean>

    /** The user's text-to-image records, newest first. */
    @POST("chat/getTencentAiDrawList")
    suspend fun getTencentAiDrawList(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<MutableList<CharacterPaintBean>>

    /** Deletes records by ids (all of the user's when ids is empty). */
    @POST("chat/deleteTencentAiDraw")
    suspend fun deleteTencentAiDraw(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    /**
     * Multipart upload of one picture; the token still travels in the header, not in the parts.
     */
    @Multipart
    @POST("chat/verifyImg")
    suspend fun verifyImg(@Header("token") token: String, @Part file: MultipartBody.Part): BodyResult<PaintUpLoadBean>

    /**
     * Image-to-image styles, fetched separately from the text-to-image styles although both parse
     * into PaintStyleBean.
     */
    @POST("chat/getImgToImgStyles")
    suspend fun getImgToImgStyles(@Header("token") token: String): BodyResult<PaintStyleBean>

    /**
     * Starts image-to-image from sourceImg with a strength; like tencentAiDraw, it answers with a
     * PaintDrawIdBean holding the job id.
     */
    @POST("chat/tencentImgToImgByPoint")
    suspend fun tencentImgToTmg(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<PaintDrawIdBean>

    /**
     * Fetches one image-to-image result, chosen by the keys in the map.
     */
    @POST("chat/getImgToImgInfo")
    suspend fun getImgToImgInfo(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<PicturePaintResultBean>

    /** The user's image-to-image records. */
    @POST("chat/getImgToImgList")
    suspend fun getImgToImgList(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<MutableList<PicturePaintBean>>

    /** The keyword catalogue of the prompt builder. */
    @POST("chat/getTencentAiDrawDesc")
    suspend fun getTencentAiDrawDesc(@Header("token") token: String): BodyResult<PaintDescBean>

    /**
     * Paint square categories; the request carries only the token.
     */
    @POST("chat/getDrawSquareType")
    suspend fun getDrawSquareType(@Header("token") token: String): BodyResult<PaintPlazaTypeBean>

    /**
     * Drawing settings, including the points each kind costs, as PaintConfigBean.
     */
    @POST("chat/getPaintConfig")
    suspend fun getPaintConfig(@Header("token") token: String): BodyResult<PaintConfigBean>

    /**
     * One page of Dalle records; the list arrives as a String inside DataResult, not as a typed
     * list.
     */
    @POST("chat/getDalleImgList")
    suspend fun getDalleImgList(@Header("token") token: String, @Body map: HashMap<String, Any>): DataResult<String>

    /**
     * Mj records, in the same String-payload shape as the Dalle list.
     */
    @POST("chat/getMjImgList")
    suspend fun getMjImgList(@Header("token") token: String, @Body map: HashMap<String, Any>): DataResult<String>

    /**
     * Encrypted reply: CryptoBean's data has to be decrypted before parsing, as
     * PaintPhotoViewModel.open does for its own calls.
     */
    @POST("chat/getDallePaintStyle")
    suspend fun getDallePaintStyle(@Header("token") token: String): CryptoBean

    /**
     * Child styles under the parent style named in the map; also encrypted.
     */
    @POST("chat/getDallePaintStyleChild")
    suspend fun getDallePaintStyleChild(@Header("token") token: String, @Body map: HashMap<String, Any>): CryptoBean

    /**
     * Description content, encrypted like the Dalle style calls.
     */
    @POST("chat/getDalleDescContent")
    suspend fun getDalleDescContentResult(@Header("token") token: String): CryptoBean

    /**
     * One description, selected by the id in the map; encrypted.
     */
    @POST("chat/getDalleDescContentById")
    suspend fun getDalleDescContentIdResult(@Header("token") token: String, @Body map: HashMap<String, Any>): CryptoBean

    /**
     * Starts a Dalle drawing; the reply is a typed BodyResult, unlike the Dalle listing and style
     * calls.
     */
    @POST("chat/dalleDrawByPoint")
    suspend fun getDallePaintSend(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<DallePaintBean>

    /**
     * Looks up a Dalle drawing by the keys in the map.
     */
    @POST("chat/getDalleDrawInfo")
    suspend fun getDallePaintSendResult(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<DallePaintDataBean>

    /**
     * Mj styles as a String payload, where the matching Dalle call returns an encrypted
     * CryptoBean.
     */
    @POST("chat/getMjPaintStyle")
    suspend fun getMjPaintStyle(@Header("token") token: String): DataResult<String>

    /**
     * Child styles of one Mj style, also as a String payload.
     */
    @POST("chat/getMjPaintStyleChild")
    suspend fun getMjPaintStyleChild(@Header("token") token: String, @Body map: HashMap<String, Any>): DataResult<String>

    /**
     * Mj description content as a String payload.
     */
    @POST("chat/getMjDescContent")
    suspend fun getMjDescContentResult(@Header("token") token: String): DataResult<String>

    /**
     * One Mj description, selected by the id in the map.
     */
    @POST("chat/getMjDescContentById")
    suspend fun getMjDescContentIdResult(@Header("token") token: String, @Body map: HashMap<String, Any>): DataResult<String>

    /**
     * Starts an Mj drawing; the reply shares PaintDrawIdBean with the text-to-image and
     * image-to-image starts.
     */
    @POST("chat/mjDrawByPoint")
    suspend fun getMjPaintSend(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<PaintDrawIdBean>
}
