/*
 * Stores chat settings and two counters through SPUtils, appending the current user's wxId to
 * every key so each user keeps separate values. Setters and getters are paired per key, and
 * getters fall back to 0 or false. The chat-question counter posts RedPaperChatNumEvent after each
 * write, while the video counter posts nothing.
 */
package com.zaltenia.chatgpt.chache

import com.zaltenia.event.RedPaperChatNumEvent
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.SPUtils

object SpChatSetting {

    private const val CHAT_CONTEXT_NUM = "chat_context_num"
    private const val IS_CHAT_CONTEXT_NUM_DEFINE = "is_chat_context_num_define"

    // e 缓存上下文对话次数
    @JvmStatic
    fun setContextCount(count: Int) {
        // With wxId "w1" the count is saved under "chat_context_numw1"; reads after a user switch
        // see the new user's value.
        SPUtils.put(CHAT_CONTEXT_NUM + SpUser.getUserInfo().wxId, count)
    }

    // e 获取上下文对话次数
    @JvmStatic
    fun getContextCount(): Int {
        return SPUtils.get(CHAT_CONTEXT_NUM + SpUser.getUserInfo().wxId, 0) as Int
    }

    // e 缓存上下对话 选择的第几个index
    @JvmStatic
    fun setContextCountItemPosition(position: Int) {
        // The selected list position is kept under its own key; setting the count does not change
        // it, nor the reverse.
        SPUtils.put(IS_CHAT_CONTEXT_NUM_DEFINE + SpUser.getUserInfo().wxId, position)
    }

    // e 获取上下对话 选择的第几个index
    @JvmStatic
    fun getContextCountItemPosition(): Int {
        return SPUtils.get(IS_CHAT_CONTEXT_NUM_DEFINE + SpUser.getUserInfo().wxId, 0) as Int
    }

    // e 保存对话时， 是否剪切上下文
    private const val CHAT_CUT_CONTEXT = "chat_cut_context"

    @JvmStatic
    fun setCutContext(isCut: Boolean) {
        SPUtils.put(CHAT_CUT_CONTEXT + SpUser.getUserInfo().wxId, isCut)
    }

    @JvmStatic
    fun getCutContext(): Boolean {
        return SPUtils.get(CHAT_CUT_CONTEXT + SpUser.getUserInfo().wxId, false) as Boolean
    }

    // e  保存回复选择记录
    private const val CHAT_RECORD_RESPONSE = "chat_record_response"

    @JvmStatic
    fun setRecordResponse(isRecord: Boolean) {
        SPUtils.put(CHAT_RECORD_RESPONSE + SpUser.getUserInfo().wxId, isRecord)
    }

    @JvmStatic
    fun getRecordResponse(): Boolean {
        return SPUtils.get(CHAT_RECORD_RESPONSE + SpUser.getUserInfo().wxId, false) as Boolean
    }

    // e 保存是否开启急速自动发送
    private const val CHAT_AUTO_SEND = "chat_auto_send"

    @JvmStatic
    fun setAutoSend(isAuto: Boolean) {
        SPUtils.put(CHAT_AUTO_SEND + SpUser.getUserInfo().wxId, isAuto)
    }

    @JvmStatic
    fun getAutoSend(): Boolean {
        return SPUtils.get(CHAT_AUTO_SEND + SpUser.getUserInfo().wxId, false) as Boolean
    }

    //e ai聊天对话红内容 ------------------start
    private const val CHAT_INFO_QUESTION_NUM = "CHAT_INFO_QUESTION_NUM"

    @JvmStatic
    fun addChatInfoNum() {
        //e 累加
        var num = getChatInfoNum()
        // Read, increment and write: a saved 2 becomes 3, and an unsaved counter starts from 0 so
        // it becomes 1.
        num++
        SPUtils.put(CHAT_INFO_QUESTION_NUM + SpUser.getUserInfo().wxId, num)
        // Posted after the write, so a subscriber reading getChatInfoNum sees the new value.
        EventBusHelper.post(RedPaperChatNumEvent())
    }

    /**
     * Writes 0 directly rather than removing the key; listeners are notified the same way.
     */
    @JvmStatic
    fun refreshChatInfoNum() {
        //e 重置
        SPUtils.put(CHAT_INFO_QUESTION_NUM + SpUser.getUserInfo().wxId, 0)
        EventBusHelper.post(RedPaperChatNumEvent())
    }

    /**
     * Sets the counter to a fixed 4 instead of incrementing it, then notifies listeners like the
     * other writers.
     */
    @JvmStatic
    fun refreshChatInfoNumOn() {
        //e 强制刷新新的小红点
        SPUtils.put(CHAT_INFO_QUESTION_NUM + SpUser.getUserInfo().wxId, 4)
        EventBusHelper.post(RedPaperChatNumEvent())
    }

    @JvmStatic
    fun getChatInfoNum(): Int {
        return SPUtils.get(CHAT_INFO_QUESTION_NUM + SpUser.getUserInfo().wxId, 0) as Int
    }

    //e ai聊天对话红内容 ------------------end


    //e ai视频次数统计 ------------------start
    private const val CHAT_VIDEO_QUESTION_NUM = "CHAT_VIDEO_QUESTION_NUM"
    /**
     * Same read-increment-write as the chat counter, but no event is posted, so nothing is
     * notified of the change.
     */
    @JvmStatic
    fun addChatVideoNum() {
        //e 累加
        var num = getChatVideoNum()
        num++
        SPUtils.put(CHAT_VIDEO_QUESTION_NUM + SpUser.getUserInfo().wxId, num)
    }

    @JvmStatic
    fun refreshVideoInfoNum() {
        //e 重置
        SPUtils.put(CHAT_VIDEO_QUESTION_NUM + SpUser.getUserInfo().wxId, 0)
    }

    @JvmStatic
    fun getChatVideoNum(): Int {
        return SPUtils.get(CHAT_VIDEO_QUESTION_NUM + SpUser.getUserInfo().wxId, 0) as Int
    }
//e ai视频次数统计 ------------------end
}
