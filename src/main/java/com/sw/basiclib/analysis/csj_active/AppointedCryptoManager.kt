package com.sw.basiclib.analysis.csj_active

import android.content.Context
import com.google.gson.Gson
import com.zaltenia.chatgpt.core.main.chat.BuildConfig
import com.zaltenia.chatgpt.core.main.chat.CryptoUtils
import com.zaltenia.chatgpt.core.main.chat.WordBean

/** RSA with the chat server's public key (the chat's CryptoUtils): opens what the server encrypted with its private key. */
class RsaOffsiteUtils(private val context: Context) {
    fun decrypt(data: String): String? = CryptoUtils.getInstance()?.decrypt(data, BuildConfig.RSA_KEY)
}

/** Opens an encrypted download into its plain parts. */
interface CryptoManager {
    fun getEncryptedData(data: String): Collection<String>
}

/** A word file `{"encrypt": ...}` opened with [rsa]; no part when it holds nothing that opens. */
class AppointedCryptoManager(private val rsa: RsaOffsiteUtils, private val context: Context) : CryptoManager {
    override fun getEncryptedData(data: String): Collection<String> =
        listOfNotNull(Gson().fromJson(data, WordBean::class.java)?.encrypt?.let { rsa.decrypt(it) })
}
