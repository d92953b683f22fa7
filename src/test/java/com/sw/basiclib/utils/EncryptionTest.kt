/*
 * Checks both request ciphers against their decrypting side. SwRsaUtil.encrypt turns a map into a
 * body whose data field is Base64 RSA ciphertext, and the test opens it with the private key from
 * Keys. CryptoOffsiteUtils has a chat instance and a tf instance that must round-trip their own
 * text, must not open each other's, and turn a failed or null input into an empty result.
 */
package com.sw.basiclib.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sw.server.Keys
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class EncryptionTest {

    @Test
    fun rsaBodyOpensWithTheServerKey() {
        // Long enough to need several RSA blocks.
        val map = hashMapOf<String, Any>("uid" to "u-1", "name" to "张三".repeat(60), "list" to "x".repeat(300))
        val body = SwRsaUtil.encrypt(map)

        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.decode(Keys.RSA_PRIVATE_KEY, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
        val bytes = Base64.decode(body["data"], Base64.NO_WRAP)
        val out = ByteArrayOutputStream()
        // Each 256-byte slice is one RSA block for a 2048-bit key. Each is decrypted on its own
        // and the plaintext is joined; the long values above force several blocks.
        for (i in bytes.indices step 256) out.write(cipher.doFinal(bytes, i, 256))
        val decoded: Map<String, Any> = Gson().fromJson(String(out.toByteArray()), object : TypeToken<Map<String, Any>>() {}.type)
        assertEquals(map, decoded)
    }

    @Test
    fun aesRoundTripsAndKeysDiffer() {
        val json = """{"appId":"a1","channel":"vivo"}"""
        val chat = CryptoOffsiteUtils.getInstance()
        val tf = CryptoOffsiteUtils.getTfInstance()
        assertEquals(json, chat.decrypt(chat.encryptMap(json)["data"] as String))
        assertEquals(json, tf.decrypt(tf.encrypt(json)))
        // Text encrypted with the chat key does not open with the tf key, and decrypt returns an
        // empty string instead of throwing.
        assertEquals("", tf.decrypt(chat.encrypt(json)))
        assertEquals("", chat.decrypt(null))
    }
}
