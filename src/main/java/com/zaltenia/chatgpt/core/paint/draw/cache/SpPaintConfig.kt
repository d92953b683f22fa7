package com.zaltenia.chatgpt.core.paint.draw.cache

import com.sw.basiclib.utils.SPUtils

/** The points a draw of [type] and [sizeType] costs, as the paint config says. */
object SpPaintConfig {
    @JvmStatic
    fun saveScoreConsume(type: Int, sizeType: String, score: Int) {
        SPUtils.put("paint_score_${type}_$sizeType", score)
    }

    @JvmStatic
    fun getScoreConsume(type: Int, sizeType: String): Int = SPUtils.get("paint_score_${type}_$sizeType", 0) as Int
}
