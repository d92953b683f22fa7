/*
 * Supplies the parameterized Result<MjPaintRecordBean> type to Gson for parsing.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjPaintRecordBean
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.http.Result

/**
 * The internal constructor keeps creation within this module.
 */
class MjImageListTypeToken internal constructor() : TypeToken<Result<MjPaintRecordBean>>() {

}
