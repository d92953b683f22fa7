package com.zaltenia.chatgpt.core.qrcode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeEncoder {

    /**
     * A [size]×[size] QR code of [content], dark modules in [foregroundColor] on white, with [logo]
     * (when given) drawn over its centre at a fifth of its width. Error correction is at level H,
     * so the code still reads with the logo covering its middle. Runs on the calling thread; throws
     * zxing's WriterException when the content does not fit a QR code.
     */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int, foregroundColor: Int, logo: Bitmap?): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) foregroundColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        return if (logo == null) bitmap else addLogo(bitmap, logo)
    }

    private fun addLogo(qrCode: Bitmap, logo: Bitmap): Bitmap {
        val result = qrCode.copy(Bitmap.Config.ARGB_8888, true)
        val logoSize = result.width / 5
        val left = (result.width - logoSize) / 2
        val top = (result.height - logoSize) / 2
        Canvas(result).drawBitmap(logo, null, Rect(left, top, left + logoSize, top + logoSize), null)
        return result
    }
}
