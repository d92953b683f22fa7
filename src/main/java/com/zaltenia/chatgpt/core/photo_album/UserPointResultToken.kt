/*
 * Subclassing TypeToken keeps BodyResult<UserPointBean> available at runtime for Gson.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.text_video.bean.UserPointBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class UserPointResultToken : TypeToken<BodyResult<UserPointBean>>()
