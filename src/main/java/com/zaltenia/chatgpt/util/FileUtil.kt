package com.zaltenia.chatgpt.util

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtil {
    /** Where the OCR camera saves the picture to recognise. */
    fun getSaveFile(context: Context): File = File(context.filesDir, "pic.jpg")

    /** A picked (content) uri copied to a cache file named from [prefix], as the upload reads a file; null when it can't be read. */
    fun copyToCache(context: Context, uri: Uri, prefix: String): Uri? {
        val file = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")
        return try { context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) }; Uri.fromFile(file) } } catch (e: Exception) { null }
    }
}
