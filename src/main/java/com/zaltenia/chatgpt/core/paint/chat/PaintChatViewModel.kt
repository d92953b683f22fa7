/*
 * Holds the drawing chat's state and work. verify runs the server's word check and posts the
 * question only when the result code is 1. addInfo stores each row under a mutex and then posts
 * it, so rows reach the screen in the order they were queued. sendPaint asks the server for a
 * picture, polls the job, and writes the result or a failure text into the answer bean before
 * handing it to updateAiAutoInfo. History loads and deletes are keyed by portrait id and run on
 * the IO dispatcher, with results posted back on the main thread.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.core.paint.bean.PaintChatInfoBean
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.http.ResponseThrowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The drawing chat with a character: messages kept in the local database, each picture drawn by the server. */
class PaintChatViewModel : BaseViewModel() {
    /**
     * Posted with the question only after the server's check returns result code 1.
     */
    val thirdPartySensitiveCheckResult = MutableLiveData<PaintChatAIInfoBean>()
    val updateAiAutoInfoResult = MutableLiveData<PaintChatInfoBean?>()
    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean>()
    val chatListResult = MutableLiveData<List<PaintChatAIInfoBean>>()
    val addInfoResult = MutableLiveData<PaintChatAIInfoBean>()
    /**
     * Carries the server's error message when the draw request itself fails.
     */
    val paintFailResult = MutableLiveData<String>()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) =
        launchOnlyResultBodyChat({ loginRequest(entity, context) }, LoginSaver(context), LoginErrorHandler(entity, this, context), LoginDone, false)

    fun getChatList(context: Context, portraitId: Int) = viewModelScope.launch {
        // A missing database or DAO gives an empty list, not null.
        chatListResult.value = withContext(Dispatchers.IO) { AiInfoDatabase.getInstance(context)?.paintChatAiInfoDao()?.getAll(portraitId) ?: emptyList() }
    }

    fun deleteMoreChatInfo(activity: PaintChatActivity, id: Int) = viewModelScope.launch {
        // The id here is a portrait id; every row for that portrait is deleted before the shown
        // list is emptied.
        withContext(Dispatchers.IO) { AiInfoDatabase.getInstance(activity)?.paintChatAiInfoDao()?.deleteByPortrait(id) }
        chatListResult.value = emptyList()
    }

    /** The server's word check, then (if clean) the question is stored and shown. */
    fun verify(bean: PaintChatAIInfoBean) = viewModelScope.launch {
        // Any exception becomes null, which the else branch reports as code -1 with "网络错误".
        val r = runCatching { withContext(Dispatchers.IO) { verifyThirdPartySensitive(bean) } }.getOrNull()
        if (r?.resultCode == 1) thirdPartySensitiveCheckResult.value = bean
        else thirdPartySensitiveCheckFailed(bean)(ResponseThrowable(r?.resultCode ?: -1, r?.resultMsg ?: "网络错误"))
        thirdPartySensitiveCheckNoop()()
    }

    fun report(content: String, word: String, type: String) = launchOnlyResultBodyChat({ sendViolationInfoRequest(content, word, type) },
        SendViolationInfoSaver(type, word, this), {}, SendViolationInfoDone, false)

    /** Rows are stored and shown in the order they are added (a question before its answer). */
    private val writes = kotlinx.coroutines.sync.Mutex()

    fun addInfo(context: Context, bean: PaintChatAIInfoBean) = viewModelScope.launch {
        // The lock is held across both the insert and the post. A second call, such as the answer
        // queued right after its question, waits until the first row has been posted.
        writes.lock()
        try {
            withContext(Dispatchers.IO) { AiInfoDatabase.getInstance(context)?.paintChatAiInfoDao()?.insert(bean) }
            // Set back on the main thread after the IO insert has returned.
            addInfoResult.value = bean
        } finally { writes.unlock() }
    }

    /** Asks for the picture of [question]'s text, then looks at the job each second until it is done. */
    fun sendPaint(context: Context, question: PaintChatAIInfoBean, answer: PaintChatAIInfoBean, position: Int) = launchOnlyResultBodyChat(
        { sendPaintMsgRequest(question, "768:768", "201") }, { drawId ->
            viewModelScope.launch {
                // At most 60 polls one second apart, so a job gets roughly a minute before it is
                // marked failed.
                repeat(60) {
                    // A failed poll yields null and counts as not finished, so the loop keeps
                    // waiting.
                    val info = runCatching { withContext(Dispatchers.IO) { getTencentAiDrawInfo(drawId.id.toString()) } }.getOrNull()?.resultBody
                    // Status 3 means done and 0 means failed; 1 and 2 keep the loop going.
                    if (info?.status == 3 || info?.status == 0) {
                        // A missing URL becomes "", which makes the adapter hide the picture.
                        answer.imgUrl = info.imgUrl ?: ""
                        answer.content = if (info.status == 3) "画好了" else "绘画失败"
                        updateAiAutoInfo(0, answer, context, position)
                        return@launch
                    }
                    delay(1000)
                }
                // Reached only when all 60 polls ended without status 3 or 0.
                answer.content = "绘画失败"
                updateAiAutoInfo(0, answer, context, position)
            }
        }, { paintFailResult.value = it.errMsg; answer.content = it.errMsg; viewModelScope.launch { updateAiAutoInfo(0, answer, context, position) } },
        SendPaintMsgDone, false)
}
