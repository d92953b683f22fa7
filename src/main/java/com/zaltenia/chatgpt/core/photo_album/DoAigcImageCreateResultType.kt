/*
 * Gson TypeToken for BodyResult wrapping DoAigcImageCreateBean, keeping the generic type at
 * runtime.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.photo_album.bean.DoAigcImageCreateBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.BodyResult

class DoAigcImageCreateResultType : TypeToken<BodyResult<DoAigcImageCreateBean>>() {}
