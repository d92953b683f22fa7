/*
 * Subclassing TypeToken keeps the generic BodyResult<PaintPhotoRecordBean> type at runtime for
 * Gson.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class PaintPhotoRecordResultToken : TypeToken<BodyResult<PaintPhotoRecordBean>>()
