package com.zaltenia.chatgpt.core.main.chat

import android.util.Base64
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** Keys the chat build carries: the chat server's RSA public key for request fields and for the word lists. */
object BuildConfig {
    const val RSA_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvrryOuilxUASuiGXKIBQ/21UUPIauKfX/SAae5IXPk/bozHoSdMgPexBfK/kwi4wYo8Ltk7z4OJrXghmq6A/IqJ85YZIeU42VTmEIgw+7qN6Bw4TlZ5kVSmy3gZprFZ7db3aY1JVdf3EECTw7Wer+N1DlX50Xi/OOzDN0IFQJKL2QoG5BdrwRlf6/pFeTnN4UYxgGfpxnPZjAUfUqgp9/iEv6ID5a7ye4fhcnBH+DBlyfu0NxqNb0SpY5IvmRJZOvk4NHPdG9rCJ8WTHAM2z1MPlz1P1aZYnHvrCV6jZkQ7lw4w0g7WlBlGbwlEinWghjPjX4wuaRZwenBsN7AW5jwIDAQAB"
    const val RSA_CHANNEL_KEY = RSA_KEY
}

/** RSA with a public key: encrypt request fields for the server, decrypt what the server signed with its private key. Base64, PKCS#1 blocks. */
class CryptoUtils private constructor() {
    fun encrypt(data: String?, key: String): String? = run(data?.toByteArray(), key, Cipher.ENCRYPT_MODE, 245)
        ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    fun decrypt(data: String?, key: String): String? =
        run(data?.let { Base64.decode(it, Base64.NO_WRAP) }, key, Cipher.DECRYPT_MODE, 256)?.let { String(it) }

    private fun run(input: ByteArray?, key: String, mode: Int, block: Int): ByteArray? = try {
        input?.let {
            val pub = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, pub) }
            val out = ByteArrayOutputStream()
            var i = 0
            while (i < it.size) { out.write(cipher.doFinal(it, i, minOf(block, it.size - i))); i += block }
            out.toByteArray()
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        private val instance = CryptoUtils()
        @JvmStatic fun getInstance(): CryptoUtils? = instance
    }
}

/** Reads [data] as [cls]: a String as it is, a Boolean from "true", anything else as JSON. */
@Suppress("UNCHECKED_CAST")
fun <T> Gson.fromData(data: String?, cls: Class<T>): T = when (cls) {
    String::class.java -> (data ?: "") as T
    Boolean::class.java, java.lang.Boolean::class.java -> (data?.trim() == "true") as T
    else -> fromJson(data, cls)
}

/** The word-list files' shape: one encrypted field. */
class WordBean { var encrypt: String? = null }
class Type2WordBean { var encrypt: String? = null }
class ChannelWordBean { var encrypt: String? = null }
