/*
 * Loads a word-type map for SensitiveWordUtil from the network request, and falls back to a
 * bundled asset on any exception. Both paths parse a SensitiveBean with Gson, Base64-decode its
 * data into a HashMap cast to String keys and values, install it, and then set the type-2 cache
 * flag.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

//加载第二级词库
internal class Type2WordLoader(private val request: Request,private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            // This blocking call, or the parsing after it, switches to the bundled copy on any
            // exception.
            val wordsResp = OkHttpClient().newCall(request).execute()
            val wordsStr = wordsResp.body?.string()
            // A null body leaves the map uninitialized and the flag unset.
            if (wordsStr != null) {
                val sb = Gson().fromJson(wordsStr, SensitiveBean::class.java)
                val type2 = Gson().fromJson(Base64Util.decodeBase64(sb.data),HashMap::class.java) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(type2)
                SpSensitiveWord.setWordsType2Init(true)
            }
        } catch (e: Exception) {
            val  offline: String = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
            val sb = Gson().fromJson(offline, SensitiveBean::class.java)
            val type2 = Gson().fromJson(Base64Util.decodeBase64(sb.data),HashMap::class.java) as HashMap<String, String>

            SensitiveWordUtil.initWordTypeMap(type2)
            SpSensitiveWord.setWordsType2Init(true)
            e.printStackTrace()
        }
    }
}
