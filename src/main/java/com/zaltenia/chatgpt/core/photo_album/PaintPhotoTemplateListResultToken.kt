/*
 * Subclassing TypeToken keeps the generic BodyResult<PaintPhotoTemplateListBean> type at runtime
 * for Gson.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateListBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class PaintPhotoTemplateListResultToken : TypeToken<BodyResult<PaintPhotoTemplateListBean>>()
