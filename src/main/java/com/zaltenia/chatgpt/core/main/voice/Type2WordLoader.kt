/*
 * Loads a word-to-type table into SensitiveWordUtil, trying a network copy first and falling back
 * to the bundled SensitiveReply.json asset if anything in that path throws. Both paths work the
 * same way: the JSON is parsed to SensitiveBean, its data field is Base64-decoded and parsed again
 * as a map, and that map goes to initWordTypeMap before the type-2 init flag is set.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context

import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson

import java.util.HashMap

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class Type2WordLoader(
    private val request: Request,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        try {
            val okHttpClient: OkHttpClient = OkHttpClient()
            // execute() blocks the calling thread until the response arrives, so invoke has to run
            // off the Android main thread.
            val response = okHttpClient.newCall(request).execute()
            val body: ResponseBody? = response.body
            val bodyStr: String? = body?.string()
            // With a null body nothing is loaded, the init flag is left unchanged and the asset
            // fallback does not run.
            if (bodyStr != null) {
                val sensitiveResponse = Gson().fromJson(
                    bodyStr, SensitiveBean::class.java
                )
                val words =
                    Gson().fromJson(
                        Base64Util.decodeBase64(sensitiveResponse.data),
                        HashMap::class.java
                    ) as HashMap<String, String>

                SensitiveWordUtil.initWordTypeMap(words)
                SpSensitiveWord.setWordsType2Init(true)
            }
        } catch (e: Exception) {
            //读取本地json
            val jsonStr = SensitiveWordUtil.readJson(
                context, "SensitiveReply.json"
            )
            val sensitiveResponse = Gson().fromJson(
                jsonStr, SensitiveBean::class.java
            )
            val words =
                Gson().fromJson(
                    Base64Util.decodeBase64(sensitiveResponse.data),
                    HashMap::class.java
                ) as HashMap<String, String>
            SensitiveWordUtil.initWordTypeMap(words)
            SpSensitiveWord.setWordsType2Init(true)
            e.printStackTrace()
        }
    }
}
