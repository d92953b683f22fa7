/*
 * Gson TypeToken subclass that keeps the generic BodyResult<UserPointBean> type for
 * deserialisation.
 */
package com.zaltenia.chatgpt.core.main.assistant

import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class UserPointResultType : TypeToken<BodyResult<UserPointBean>>()
