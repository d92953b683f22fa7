package com.zaltenia.chatgpt.core.main.event

import com.zaltenia.event.BaseEvent

/***
 * 刷新已保存的历史记录
 */
class RefreshDraftRecordEvent : BaseEvent()
