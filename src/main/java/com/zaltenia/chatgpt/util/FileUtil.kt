package com.zaltenia.chatgpt.util

import android.content.Context
import java.io.File

object FileUtil {
    /** Where the OCR camera saves the picture to recognise. */
    fun getSaveFile(context: Context): File = File(context.filesDir, "pic.jpg")
}
