/*
 * Fills SensitiveWordUtil's three sensitive-word levels, trying a network response first and the
 * bundled SensitiveWord.json asset if anything in that path throws. Each source is parsed to
 * SensitiveBean, and its data field is decrypted with CryptoOffsiteUtils. The decrypted JSON is
 * then parsed as SensitiveArrayBean, whose type_1, type_2 and type_3 lists feed levels 1, 2 and 3.
 * The words-init flag in SpSensitiveWord is set only after all three levels are filled.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context

import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils

import java.util.HashSet
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class WordLoader(
    private val request: Request,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        try {
            val okHttpClient: OkHttpClient = OkHttpClient()
            val response = okHttpClient.newCall(request).execute()
            val body: ResponseBody? = response.body
            val bodyStr: String? = body?.string()
            // A null body skips loading and leaves the flag as it was; only an exception leads to
            // the asset fallback.
            if (bodyStr != null) {
                // Sets drop duplicate words within a level, so a word listed twice in type_1 is
                // stored once.
                val thWords = HashSet<String>()
                val youthWords = HashSet<String>()
                val kidsWords = HashSet<String>()

                val sensitiveResponse = Gson().fromJson(
                    bodyStr, SensitiveBean::class.java
                )
                // The whole decrypted text is lowercased with the default locale before parsing,
                // so every word handed to SensitiveWordUtil is in lower case.
                val oldStr = Gson().fromJson(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(sensitiveResponse.data).lowercase(Locale.getDefault()),
                    SensitiveArrayBean::class.java
                )
                // A missing type_1, type_2 or type_3 list throws here, which sends control to the
                // local-asset fallback.
                for (item in oldStr.type_1!!) {
                    thWords.add(item)
                }
                for (item in oldStr.type_2!!) {
                    youthWords.add(item)
                }
                for (item in oldStr.type_3!!) {
                    kidsWords.add(item)
                }
                SensitiveWordUtil.initLevel1(thWords)
                SensitiveWordUtil.initLevel2(youthWords)
                SensitiveWordUtil.initLevel3(kidsWords)
                SpSensitiveWord.setWordsInit(true)
            }
        } catch (e: Exception) {
            //读取本地json
            val jsonStr =
                SensitiveWordUtil.readJson(
                    context,
                    "SensitiveWord.json"
                )
            val thWords = HashSet<String>()
            val youthWords = HashSet<String>()
            val kidsWords = HashSet<String>()

            val sensitiveResponse = Gson().fromJson(
                jsonStr, SensitiveBean::class.java
            )
            val oldStr = Gson().fromJson(
                CryptoOffsiteUtils.getInstance()
                    .decrypt(sensitiveResponse.data).lowercase(Locale.getDefault()),
                SensitiveArrayBean::class.java
            )
            for (item in oldStr.type_1!!) {
                thWords.add(item)
            }
            for (item in oldStr.type_2!!) {
                youthWords.add(item)
            }
            for (item in oldStr.type_3!!) {
                kidsWords.add(item)
            }
            SensitiveWordUtil.initLevel1(thWords)
            SensitiveWordUtil.initLevel2(youthWords)
            SensitiveWordUtil.initLevel3(kidsWords)
            SpSensitiveWord.setWordsInit(true)
            e.printStackTrace()
        }
    }
}
