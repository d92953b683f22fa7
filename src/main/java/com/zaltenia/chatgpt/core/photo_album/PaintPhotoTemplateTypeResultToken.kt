/*
 * Subclassing TypeToken keeps the generic BodyResult<PaintPhotoTemplateTypeBean> type at runtime
 * for Gson.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateTypeBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class PaintPhotoTemplateTypeResultToken : TypeToken<BodyResult<PaintPhotoTemplateTypeBean>>()
