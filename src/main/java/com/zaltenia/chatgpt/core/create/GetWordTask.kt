/*
 * Downloads the sensitive word list, decrypts it, splits it into three sets and loads them into
 * SensitiveWordUtil as levels 1 to 3, then marks the words as initialized. If anything in that
 * path throws, the bundled SensitiveWord.json asset goes through the identical steps instead.
 * invoke makes a blocking network call and belongs on a background thread.
 */
package com.zaltenia.chatgpt.core.create

import android.content.Context
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.HashSet
import java.util.Locale

class GetWordTask(private val request: Request, private val context: Context) : () -> Unit {

    override fun invoke() {

        try {
            val response = OkHttpClient().newCall(request).execute()
            val s = response.body?.string()
            // A null body skips loading entirely and leaves the init flag unset.
            if (s != null) {
                val level1: HashSet<String> = HashSet()
                val level2: HashSet<String> = HashSet()
                val level3: HashSet<String> = HashSet()
                val bean = Gson().fromJson(s, SensitiveBean::class.java)
                val decrypt: String = CryptoOffsiteUtils.getInstance()
                    .decrypt(bean.data)
                // The whole decrypted text is lowercased before parsing, so every word placed in
                // the three levels is lowercase.
                val arrayBean = Gson().fromJson(
                    decrypt.lowercase(Locale.getDefault()),
                    SensitiveArrayBean::class.java
                )
                // Each of type_1, type_2 and type_3 must be present; a missing array throws here,
                // and inside the try block that sends control to the bundled fallback.
                for (i in arrayBean.type_1!!)
                    level1.add(i)
                for (i in arrayBean.type_2!!)
                    level2.add(i)
                for (i in arrayBean.type_3!!)
                    level3.add(i)
                SensitiveWordUtil.initLevel1(level1)
                SensitiveWordUtil.initLevel2(level2)
                SensitiveWordUtil.initLevel3(level3)
                // Set only after all three levels are loaded, so the flag stands for a complete
                // list.
                SpSensitiveWord.setWordsInit(true)
            }
        } catch (e: Exception) {
            // Fall back to the bundled word list when the download fails
            val json: String = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
            val level1: HashSet<String> = HashSet()
            val level2: HashSet<String> = HashSet()
            val level3: HashSet<String> = HashSet()
            val bean = Gson().fromJson(json, SensitiveBean::class.java)
            val decrypt: String = CryptoOffsiteUtils.getInstance()
                .decrypt(bean.data)
            val arrayBean = Gson().fromJson(
                decrypt.lowercase(Locale.getDefault()),
                SensitiveArrayBean::class.java
            )
            for (i in arrayBean.type_1!!)
                level1.add(i)
            for (i in arrayBean.type_2!!)
                level2.add(i)
            for (i in arrayBean.type_3!!)
                level3.add(i)
            SensitiveWordUtil.initLevel1(level1)
            SensitiveWordUtil.initLevel2(level2)
            SensitiveWordUtil.initLevel3(level3)
            SpSensitiveWord.setWordsInit(true)
            e.printStackTrace()
        }
    }

}
