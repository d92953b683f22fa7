/*
 * Runs as a no-argument function that downloads a word-to-type map, installs it in
 * SensitiveWordUtil and then sets the type-2 init flag. The response's data field holds Base64
 * text whose decoded form is itself a JSON object of string pairs. If the download or parsing
 * throws, the same decoding runs on the bundled SensitiveReply.json asset instead.
 */
package com.zaltenia.chatgpt.core.create

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.HashMap

class GetType2WordTask(private val request: Request, private val context: Context) : () -> Unit {

    override fun invoke() {
        try {
            // execute() blocks the calling thread, so invoke must run off the main thread.
            val response = OkHttpClient().newCall(request).execute()
            val s = response.body?.string()
            // A null body loads nothing and leaves the init flag unchanged.
            if (s != null) {
                val bean = Gson().fromJson(s, SensitiveBean::class.java)
                val decodeBase64 = Base64Util.decodeBase64(bean.data)
                val hashMap: HashMap<String, String> =
                    Gson().fromJson(decodeBase64, HashMap::class.java) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(hashMap)
                SpSensitiveWord.setWordsType2Init(true)
            }
        } catch (e: Exception) {
            // Fall back to the bundled reply map when the download fails
            val json: String = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
            val bean = Gson().fromJson(json, SensitiveBean::class.java)
            val decodeBase64 = Base64Util.decodeBase64(bean.data)
            val hashMap = Gson().fromJson(decodeBase64, HashMap::class.java) as HashMap<String, String>
            SensitiveWordUtil.initWordTypeMap(hashMap)
            SpSensitiveWord.setWordsType2Init(true)
            e.printStackTrace()
        }
    }

}
