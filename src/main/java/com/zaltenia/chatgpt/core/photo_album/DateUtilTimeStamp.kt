package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.util.DateUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A millisecond time as the result screen shows it. */
fun DateUtil.timeStampToDate(time: Long?): String = time?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it)) } ?: ""
