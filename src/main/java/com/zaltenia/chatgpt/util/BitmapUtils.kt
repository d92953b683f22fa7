package com.zaltenia.chatgpt.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

object BitmapUtils {

    /**
     * The image file at [path], read at the largest power-of-two reduction that still leaves it at
     * least [reqWidth]×[reqHeight] (never enlarged), so a large photo is not loaded whole.
     * Throws IOException when the file cannot be read as an image.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeSampledBitmapFromFile(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        if (options.outWidth > 0 && options.outHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth &&
                options.outHeight / (sampleSize * 2) >= reqHeight
            ) {
                sampleSize *= 2
            }
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options) ?: throw IOException("cannot decode image $path")
    }
}
