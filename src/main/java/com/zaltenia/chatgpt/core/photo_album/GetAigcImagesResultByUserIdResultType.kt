/*
 * TypeToken so Gson can parse BodyResult<PaintPhotoJobBean> with its generic argument intact.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoJobBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class GetAigcImagesResultByUserIdResultType : TypeToken<BodyResult<PaintPhotoJobBean>>() {}
