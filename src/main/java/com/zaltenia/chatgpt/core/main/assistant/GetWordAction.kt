/*
 * Loads the sensitive-word lists used by SensitiveWordUtil, first from the network and, if
 * anything on that path throws, from the local SensitiveWord.json read through
 * SensitiveWordUtil.readJson. Both paths take the same steps: parse the payload as a
 * SensitiveBean, decrypt its data field with CryptoOffsiteUtils, lowercase it, and parse the
 * result as a SensitiveArrayBean. Its three lists are then copied into sets and passed to
 * initLevel1, initLevel2 and initLevel3. SpSensitiveWord.setWordsInit(true) then records that the
 * words are loaded.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A no-argument function object, so callers can run it as a plain () -> Unit; request is the
 * prepared call for the remote list and context is used only by the local fallback.
 */
class GetWordAction constructor(
        private val request: Request,
        private val context: Context,
) : () -> Unit {

    override fun invoke() {
        try {
            // A new OkHttpClient is built on every invoke, and execute() blocks the calling
            // thread; any failure here jumps straight to the local fallback in catch.
            val response = OkHttpClient().newCall(request).execute()
            //执行访问网络，如果得到错误，将会执行catch操作采用本地默认数据的方式；
            //获取的是一段加密字符，需要进行解密操作，解密后才能获取到key
            val sensitiveBeanStr1 = response.body?.string()
            // A null body skips everything: no level is set, the init flag is left as it was, and
            // the local file is not read.
            if (sensitiveBeanStr1 != null) {
                // HashSet drops duplicates, so a word listed twice in one level is stored once;
                // the earlier lowercase also merges words that differ only in case.
                val type1: MutableSet<String> = HashSet()
                val type2: MutableSet<String> = HashSet()
                val type3: MutableSet<String> = HashSet()
                //先转成json对象便于后续操作
                val sensitiveBean1 = Gson().fromJson(sensitiveBeanStr1, SensitiveBean::class.java)
                //开始进行解密操作
                val decryptStr =
                    CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean1.data).lowercase()

                //进行解密后，转成可用数据,并对个集合进行存储
                val sensitiveArrayBean = Gson().fromJson(
                    decryptStr,
                    SensitiveArrayBean::class.java
                )
                //将敏感词加入到集合中，进行替换敏感词
                for (str1 in sensitiveArrayBean.type_1!!) {
                    // If type_1, type_2 or type_3 is missing, its !! throws, which lands in catch
                    // and reloads all three levels from the local file.
                    type1.add(str1)
                }
                for (str1 in sensitiveArrayBean.type_2!!) {
                    type2.add(str1)
                }
                for (str1 in sensitiveArrayBean.type_3!!) {
                    type3.add(str1)
                }
                // All three sets are fully built before the first init call, so a parse failure
                // never leaves a level set from half-read network data.
                SensitiveWordUtil.initLevel1(type1)
                SensitiveWordUtil.initLevel2(type2)
                SensitiveWordUtil.initLevel3(type3)
                // Reached only after all three init calls return.
                SpSensitiveWord.setWordsInit(true)
            }
        } catch (e: Exception) {
            // 获取本地的数据
            val sensitiveBeanStr =
                SensitiveWordUtil.readJson(context, "SensitiveWord.json")
            // The fallback repeats the network steps one for one; an exception thrown in here is
            // not caught and leaves invoke.
            val type1: MutableSet<String> = HashSet()
            val type2: MutableSet<String> = HashSet()
            val type3: MutableSet<String> = HashSet()
            val sensitiveBean = Gson().fromJson(sensitiveBeanStr, SensitiveBean::class.java)
            //开始进行解密操作
            val decryptStr =
                CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data).lowercase()
            //进行解密后，转成可用数据,并对个集合进行存储
            val sensitiveArrayBean = Gson().fromJson(
                decryptStr,
                SensitiveArrayBean::class.java
            )
            //将敏感词加入到集合中，进行替换敏感词
            for (str1 in sensitiveArrayBean.type_1!!) {
                type1.add(str1)
            }
            for (str1 in sensitiveArrayBean.type_2!!) {
                type2.add(str1)
            }
            for (str1 in sensitiveArrayBean.type_3!!) {
                type3.add(str1)
            }
            SensitiveWordUtil.initLevel1(type1)
            SensitiveWordUtil.initLevel2(type2)
            SensitiveWordUtil.initLevel3(type3)
            SpSensitiveWord.setWordsInit(true)
            // The network error is printed only after the fallback has finished loading.
            e.printStackTrace()
        }
    }
}
