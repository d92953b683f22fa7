/*
 * Builds three sensitive-word sets from a server response and installs them into SensitiveWordUtil
 * as levels 1 to 3, then sets the loaded flag. Any exception in fetching, decrypting or parsing
 * runs the same steps on the bundled SensitiveWord.json instead. The decrypted JSON is lowercased
 * before parsing, so every stored word is lowercase.
 */
package com.zaltenia.chatgpt.core.paint.chat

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

//加载敏感词
internal class WordLoader(private val request: Request,private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            // This is a blocking request that runs on the calling thread.
            val wordsResp = OkHttpClient().newCall(request).execute()
            val wordsStr = wordsResp.body?.string()
            if (wordsStr != null) {
                // Sets drop duplicate words, so two entries of the same word become one.
                val level1Result = HashSet<String>()
                val level2Result = HashSet<String>()
                val level3Result = HashSet<String>()
                val sensitiveBean = Gson().fromJson(wordsStr, SensitiveBean::class.java)
                // Because the whole decrypted text is lowercased before parsing, lookups should
                // compare lowercase input.
                val sensitiveArrayBean = Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault()),
                    SensitiveArrayBean::class.java)

                // A missing type_1, type_2 or type_3 array throws here, which also lands in the
                // offline fallback.
                for (i in sensitiveArrayBean.type_1!!){
                    level1Result.add(i)
                }
                for (i in sensitiveArrayBean.type_2!!){
                    level2Result.add(i)
                }
                for (i in sensitiveArrayBean.type_3!!){
                    level3Result.add(i)
                }

                SensitiveWordUtil.initLevel1(level1Result)
                SensitiveWordUtil.initLevel2(level2Result)
                SensitiveWordUtil.initLevel3(level3Result)
                // The flag is set only after all three levels are installed.
                SpSensitiveWord.setWordsInit(true)
            }
        } catch (e: Exception) {
            // Exceptions from this fallback are not caught and reach the caller of invoke.
            val  offline: String = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
            val level1Result = HashSet<String>()
            val level2Result = HashSet<String>()
            val level3Result = HashSet<String>()
            val sensitiveBean = Gson().fromJson(offline, SensitiveBean::class.java)
            val sensitiveArrayBean = Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase(Locale.getDefault()),
                SensitiveArrayBean::class.java)

            for (i in sensitiveArrayBean.type_1!!){
                level1Result.add(i)
            }
            for (i in sensitiveArrayBean.type_2!!){
                level2Result.add(i)
            }
            for (i in sensitiveArrayBean.type_3!!){
                level3Result.add(i)
            }

            SensitiveWordUtil.initLevel1(level1Result)
            SensitiveWordUtil.initLevel2(level2Result)
            SensitiveWordUtil.initLevel3(level3Result)
            SpSensitiveWord.setWordsInit(true)
            e.printStackTrace()
        }
    }
}
