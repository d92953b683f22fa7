/*
 * Downloads a sensitive-word response and decodes its data field with Base64Util into a
 * word-to-type map. It installs that map in SensitiveWordUtil and marks SpSensitiveWord as
 * initialised for type 2. Any exception on this path runs the same parsing on a local JSON file
 * instead.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

class Type2WordLoader(private val request: Request, private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            // execute() blocks the calling thread, so invoke must run off the Android main thread.
            val response = OkHttpClient().newCall(request).execute()
            val json = response.body?.string()
            // A null body installs nothing and leaves the init flag unset, and the fallback does
            // not run.
            if (json != null) {
                val bean = Gson().fromJson(json, SensitiveBean::class.java)
                val value = Base64Util.decodeBase64(bean.data)
                val wordTypeMap = Gson().fromJson(value, HashMap::class.java) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(wordTypeMap)
                SpSensitiveWord.setWordsType2Init(true)
            }
        } catch (e: Exception) {
            // Fall back to the bundled asset when the download fails
            val json = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
            // Exceptions thrown in this fallback are not caught and reach the caller.
            val bean = Gson().fromJson(json, SensitiveBean::class.java)
            val value = Base64Util.decodeBase64(bean.data)
            val wordTypeMap = Gson().fromJson(value, HashMap::class.java) as HashMap<String, String>
            SensitiveWordUtil.initWordTypeMap(wordTypeMap)
            SpSensitiveWord.setWordsType2Init(true)
            e.printStackTrace()
        }
    }

}
