package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneTypeBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Voice-call endpoints of the chat server; every call sends the login token as a "token" header. */
interface VoiceService {
    @POST("voice/getSceneType")
    suspend fun getSceneType(@Header("token") token: String?): BodyResult<VoiceSceneTypeBean?>

    @POST("voice/getSceneList")
    suspend fun getSceneList(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): BodyResult<VoiceSceneBean?>

    /** Speech of a text ({content, voice}): the audio, base64, in `audio`. */
    @POST("voice/textToVoice")
    suspend fun textToVoice(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): BodyResult<VoiceAudioBean?>

    /** The portrait's answer to what was heard ({question, describe, chatId}); uses up one call turn. */
    @POST("voice/sendAiVoice")
    suspend fun sendAiVoice(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): BodyResult<VoiceAudioBean?>

    @POST("voice/queryUserPortrait")
    suspend fun queryUserPortrait(@Header("token") token: String?): BodyResult<com.zaltenia.chatgpt.core.main.voice.create.VoicePortraitViewModel.PortraitListBean?>

    /** {imgCode, relation, memory, voiceId} */
    @POST("voice/createPortrait")
    suspend fun createPortrait(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): NoBodyResult

    /** {id, relation, memory, voiceId} */
    @POST("voice/updatePortrait")
    suspend fun updatePortrait(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): NoBodyResult

    @POST("voice/addTtsRecord")
    suspend fun addTtsRecord(@Header("token") token: String?, @Body body: HashMap<String?, Any?>): NoBodyResult
}

/** A text and its speech (base64 WAV, empty for on-device speech). */
class VoiceAudioBean {
    var content: String = ""
    var audio: String = ""
}
