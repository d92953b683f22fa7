/*
 * Downloads sensitive-word data, decrypts its data field with CryptoOffsiteUtils and lowercases
 * the result. It splits the type_1, type_2 and type_3 arrays into three sets and passes them to
 * SensitiveWordUtil's level 1 to 3 initialisers. It then marks SpSensitiveWord as initialised. Any
 * exception on that path repeats the same steps on a local JSON file.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale

class WordLoader(private val request: Request, private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            // This synchronous call on a new OkHttpClient blocks, so invoke must run off the main
            // thread.
            val code = OkHttpClient().newCall(request).execute()
            val json = code.body?.string()
            // A null body skips every install and leaves the init flag unset, and the fallback
            // does not run.
            if (json != null) {
                val level1: MutableSet<String> = HashSet()
                val level2: MutableSet<String> = HashSet()
                val level3: MutableSet<String> = HashSet()
                val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
                // The whole decrypted JSON is lowercased with the default locale, keys included,
                // so every word is stored in lower case. For example, "Ab" and "ab" both become
                // "ab" and collapse into one set entry.
                val sensitiveArrayBean = Gson().fromJson(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(sensitiveBean.data).lowercase(Locale.getDefault()),
                    SensitiveArrayBean::class.java
                )
                // If the type_1, type_2 or type_3 array is missing, !! throws here; the exception
                // is caught and control passes to the fallback.
                for (s: String in sensitiveArrayBean.type_1!!) {
                    level1.add(s)
                }
                for (s: String in sensitiveArrayBean.type_2!!) {
                    level2.add(s)
                }
                for (s: String in sensitiveArrayBean.type_3!!) {
                    level3.add(s)
                }
                SensitiveWordUtil.initLevel1(level1)
                SensitiveWordUtil.initLevel2(level2)
                SensitiveWordUtil.initLevel3(level3)
                SpSensitiveWord.setWordsInit(true)
            }
        } catch (e: Exception) {
            // Fall back to the bundled asset when the download fails
            val json = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
            // Errors in this fallback, including a missing array, are not caught and propagate to
            // the caller.
            val level1: MutableSet<String> = HashSet()
            val level2: MutableSet<String> = HashSet()
            val level3: MutableSet<String> = HashSet()
            val sensitiveBean = Gson().fromJson(json, SensitiveBean::class.java)
            val sensitiveArrayBean = Gson().fromJson(
                CryptoOffsiteUtils.getInstance()
                    .decrypt(sensitiveBean.data).lowercase(Locale.getDefault()),
                SensitiveArrayBean::class.java
            )
            for (s: String in sensitiveArrayBean.type_1!!) {
                level1.add(s)
            }
            for (s: String in sensitiveArrayBean.type_2!!) {
                level2.add(s)
            }
            for (s: String in sensitiveArrayBean.type_3!!) {
                level3.add(s)
            }
            SensitiveWordUtil.initLevel1(level1)
            SensitiveWordUtil.initLevel2(level2)
            SensitiveWordUtil.initLevel3(level3)
            SpSensitiveWord.setWordsInit(true)
            e.printStackTrace()
        }
    }

}
