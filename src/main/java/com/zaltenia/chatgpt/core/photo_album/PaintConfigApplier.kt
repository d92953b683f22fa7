/*
 * Takes a PaintConfigBean and writes one entry into SpPaintConfig for each item in its config
 * list.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.paint.draw.bean.PaintConfigBean
import com.zaltenia.chatgpt.core.paint.draw.cache.SpPaintConfig

// Caches the score cost of each paint type and size
object PaintConfigApplier : (PaintConfigBean) -> Unit {
    override fun invoke(it: PaintConfigBean) {
        // If config is null, this throws a NullPointerException, so the bean must already be
        // loaded.
        it.config!!.apply {
            forEach {
                if (it.sizeType != null) {
                    SpPaintConfig.saveScoreConsume(it.type, it.sizeType, it.score)
                } else {
                    // Items with no sizeType are saved under an empty size key.
                    SpPaintConfig.saveScoreConsume(it.type, "", it.score)
                }
            }
        }
    }
}
