// Stand-in for the app's backend: its request decoding and the app's ciphers (AES of CryptoOffsiteUtils, RSA of SwRsaUtil).
package sw.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object Codec {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type
    private val base64Text = Regex("^[A-Za-z0-9+/=\\s]+$")

    private val rsaKey: PrivateKey by lazy {
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(Keys.RSA_PRIVATE_KEY)))
    }

    /** AES/ECB/PKCS5Padding, Base64 text: CryptoOffsiteUtils.encrypt ([Keys.AES_KEY] by default). */
    fun aesEncrypt(text: String, key: String = Keys.AES_KEY): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(StandardCharsets.UTF_8)))
    }

    /** The plain text, or null when [data] is not this key's cipher text. */
    fun aesDecrypt(data: String, key: String = Keys.AES_KEY): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"))
        String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    /** SwRsaUtil's body: RSA/ECB/PKCS1Padding blocks of 256 cipher bytes, Base64 of them all; null when not. */
    fun rsaDecrypt(data: String): String? = try {
        val bytes = Base64.getMimeDecoder().decode(data)
        if (bytes.isEmpty() || bytes.size % 256 != 0) null else {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, rsaKey)
            val out = ByteArrayOutputStream()
            for (i in bytes.indices step 256) out.write(cipher.doFinal(bytes, i, 256))
            String(out.toByteArray(), StandardCharsets.UTF_8)
        }
    } catch (e: Exception) {
        null
    }

    /** A JSON object as a map (numbers as Double), or null when [text] is not one. */
    fun jsonObject(text: String?): Map<String, Any?>? = try {
        if (text != null && JsonParser.parseString(text).isJsonObject) gson.fromJson<Map<String, Any?>>(text, mapType) else null
    } catch (e: Exception) {
        null
    }

    /** An encrypted `data` value opened as JSON: AES with either key, then RSA; null when none fits. */
    fun open(data: String): Map<String, Any?>? =
        jsonObject(aesDecrypt(data, Keys.AES_KEY)) ?: jsonObject(aesDecrypt(data, Keys.AES_TF_KEY)) ?: jsonObject(rsaDecrypt(data))

    /** `a=1&b=2` as a map (also used for query strings). */
    fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    /**
     * Body params: `{"data": cipher}` opened by [open] (other keys kept beside), a plain JSON object as
     * it is, a bare cipher text (the ad reports' body), or form fields (whose `data` is opened too). A
     * multipart upload has none: its handler reads the raw body.
     */
    fun decodeBody(bytes: ByteArray, contentType: String?): Map<String, Any?> {
        val text = String(bytes, StandardCharsets.UTF_8).trim()
        if (text.isEmpty() || contentType?.startsWith("multipart/") == true) return emptyMap()
        jsonObject(text)?.let { json -> return withOpenedData(json) }
        if (contentType?.contains("form-urlencoded") != true && base64Text.matches(text)) open(text)?.let { return it }
        return withOpenedData(form(text))
    }

    private fun withOpenedData(map: Map<String, Any?>): Map<String, Any?> {
        val data = map["data"] as? String ?: return map
        val opened = open(data) ?: return map
        return map.filterKeys { it != "data" } + opened
    }
}
