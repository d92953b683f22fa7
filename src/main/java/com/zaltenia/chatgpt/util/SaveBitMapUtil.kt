/*
 * Downloads an image on a new background thread and writes its bytes into the shared image store
 * as a new entry. When that finishes, it switches back to the UI thread and shows a toast saying
 * whether it worked.
 */
package com.zaltenia.chatgpt.util

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore
import com.sw.toast.ToastUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/** Saves an image from its address into the gallery (Pictures) under [name].jpg. */
object SaveBitMapUtil {

    fun returnBitMap(url: String?, activity: Activity, name: String) {
        if (url.isNullOrEmpty()) {
            ToastUtil.show("图片地址无效")
            return
        }
        thread {
            val saved = runCatching {
                // Any failure here becomes the failure toast, because runCatching catches it: a
                // status outside 200–299, a missing body, or the insert or stream returning null.
                val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { check(it.isSuccessful); it.body!!.bytes() }
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                activity.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
            }.isSuccess
            activity.runOnUiThread { ToastUtil.show(if (saved) "已保存到相册" else "保存失败") }
        }
    }
}
