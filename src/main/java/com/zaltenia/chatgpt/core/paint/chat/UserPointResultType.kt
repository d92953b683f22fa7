/*
 * Captures BodyResult<UserPointBean> as a full generic type for Gson deserialization.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class UserPointResultType: TypeToken<BodyResult<UserPointBean>>() {}
