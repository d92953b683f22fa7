/*
 * TypeToken letting Gson parse a BodyResult holding a CreateJobBean despite type erasure.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.CreateJobBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class DoAigcImagesResultType : TypeToken<BodyResult<CreateJobBean>>() {}
