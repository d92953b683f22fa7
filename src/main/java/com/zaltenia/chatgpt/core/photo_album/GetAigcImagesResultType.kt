/*
 * TypeToken so Gson can parse BodyResult<AigcImageResultBean> with its generic argument intact.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.AigcImageResultBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class GetAigcImagesResultType : TypeToken<BodyResult<AigcImageResultBean>>() {}
