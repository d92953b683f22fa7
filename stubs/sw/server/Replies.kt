// Stand-in for the app's backend: the reply shapes the app parses.
package sw.server

/**
 * `{resultCode, resultMsg, resultBody}`: com.zaltenia.http.bean.CommonResult / NoBodyResult,
 * com.sw.basiclib.entity.BodyResult / NoBodyResult and com.sw.basiclib.http.Result. 1 is success.
 * (NoDataResult's `{code, message}` has no helper yet: no endpoint here answers it.)
 */
data class Res(val resultCode: Int, val resultMsg: String, val resultBody: Any? = null)

/** A reply sent as it is (files, plain text). */
class Raw(val bytes: ByteArray, val contentType: String, val status: Int = 200)

fun ok(body: Any?, msg: String = "success"): Res = Res(1, msg, body)
fun okNoBody(msg: String = "success"): Res = Res(1, msg)
fun fail(code: Int, msg: String): Res = Res(code, msg)

/** `{"data": ...}`: com.zaltenia.http.bean.DataResult. */
fun dataOk(data: Any?): Map<String, Any?> = mapOf("data" to data)

/** `{"data": AES(JSON of obj)}`: com.sw.basiclib.entity.CryptoBean, opened by CryptoOffsiteUtils.decrypt. */
fun encrypted(obj: Any?, key: String = Keys.AES_KEY): Map<String, String> =
    mapOf("data" to Codec.aesEncrypt(Codec.gson.toJson(obj), key))

/** Scanned for by the app's TokenInterceptor, which then logs in again. */
fun tokenInvalid(): Res = fail(-1, "token失效")
