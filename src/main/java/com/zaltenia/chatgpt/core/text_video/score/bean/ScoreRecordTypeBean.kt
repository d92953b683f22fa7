package com.zaltenia.chatgpt.core.text_video.score.bean

/** A points-history tab: status false lists purchases, true lists spending. */
class ScoreRecordTypeBean(val name: String, val status: Boolean)
