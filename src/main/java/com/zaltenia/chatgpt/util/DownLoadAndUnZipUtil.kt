/*
 * Fetches a portrait's zip of clips and unpacks it into filesDir/portrait/<id>. check decides from
 * that folder alone whether a fetch is needed. downloadAndZip calls needDownLoad and
 * onDownLoadStart (or onDownLoadError for a missing url) on the caller's thread. It then streams
 * the zip to a cache file on a new thread, unpacks it into the folder, and posts every later
 * callback to the main thread. The folder name comes only from the bean's id.
 */
package com.zaltenia.chatgpt.util

import android.os.Handler
import android.os.Looper
import com.zaltenia.base.MyApplication
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.zip.ZipInputStream

/**
 * A portrait's clips come as one zip at its videoUrl; it is fetched once and unpacked into its own
 * folder under the app's files ("portrait/<id>"), which the video view then plays from.
 */
object DownLoadAndUnZipUtil {

    interface FileCheckListener {
        fun notNeedDownLoad(folder: String)
        fun needDownLoad()
    }

    interface UnZipListener {
        fun needDownLoad()
        fun onDownLoadStart()
        fun downLoadProgress(nowByte: Int, totalByte: Int)
        fun onDownLoadComplete()
        fun onDownLoadError()
        fun startUnzip()
        fun onUnzipSuccess(filePath: String)
        fun onUnzipFail()
    }

    /**
     * Callbacks from the download thread go through this, so listeners can touch views.
     */
    private val main = Handler(Looper.getMainLooper())
    private val client by lazy { OkHttpClient() }

    private fun folder(bean: PortraitItemBean): File =
        File(MyApplication.getInstance().filesDir, "portrait/" + bean.id)

    /** A folder that already holds unpacked files needs no download. */
    fun check(bean: PortraitItemBean, listener: FileCheckListener) {
        val dir = folder(bean)
        // An empty or missing folder counts as not downloaded. A folder holding any entry at all
        // counts as done.
        if (dir.isDirectory && !dir.list().isNullOrEmpty()) {
            listener.notNeedDownLoad(dir.absolutePath)
        } else {
            listener.needDownLoad()
        }
    }

    fun downloadAndZip(bean: PortraitItemBean, listener: UnZipListener) {
        val url = bean.videoUrl
        listener.needDownLoad()
        if (url.isNullOrEmpty()) {
            listener.onDownLoadError()
            return
        }
        listener.onDownLoadStart()
        Thread {
            val zip = File(MyApplication.getInstance().cacheDir, "portrait_" + bean.id + ".zip")
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP " + response.code)
                    // contentLength is -1 when the server sends no length; total then stays
                    // non-positive and no progress is posted.
                    val total = body.contentLength().toInt()
                    var now = 0
                    body.byteStream().use { input ->
                        zip.outputStream().use { out ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                now += n
                                // done copies now because the posted lambda runs later while the
                                // loop keeps adding.
                                val done = now
                                if (total > 0) main.post { listener.downLoadProgress(done, total) }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a non-success HTTP code, ends the thread here before
                // unzipping.
                main.post { listener.onDownLoadError() }
                return@Thread
            }
            main.post {
                listener.onDownLoadComplete()
                listener.startUnzip()
            }
            val dir = folder(bean)
            try {
                dir.mkdirs()
                ZipInputStream(zip.inputStream()).use { zin ->
                    while (true) {
                        val entry = zin.nextEntry ?: break
                        val file = File(dir, entry.name)
                        // Entries whose path resolves outside the folder, as with "../" in the
                        // name, are skipped.
                        if (!file.canonicalPath.startsWith(dir.canonicalPath)) continue
                        if (entry.isDirectory) file.mkdirs() else {
                            file.parentFile?.mkdirs()
                            file.outputStream().use { zin.copyTo(it) }
                        }
                    }
                }
                zip.delete()
                main.post { listener.onUnzipSuccess(dir.absolutePath) }
            } catch (e: Exception) {
                // A failed unpack removes the folder, so check reports it as needing a download
                // again.
                dir.deleteRecursively()
                main.post { listener.onUnzipFail() }
            }
        }.start()
    }
}
