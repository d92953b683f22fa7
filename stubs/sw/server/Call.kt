// Stand-in for the app's backend: one request as its handlers see it (path, token, params, caller).
package sw.server

import com.sun.net.httpserver.Headers

/**
 * A request: [body] holds the decoded body params (decrypted when the body was `{"data": ...}`),
 * [query] the URL's query params. The param readers look in the body first, then the query.
 */
class Call(
    val path: String,
    val method: String,
    val headers: Headers,
    val query: Map<String, String>,
    val body: Map<String, Any?>,
    val rawBody: ByteArray,
    /** The caller's address as this server sees it. */
    val remote: String = "",
) {
    val token: String? = headers.getFirst("token")

    /** The caller found by its `token` header, or null for a missing or unknown token. */
    fun userOrNull(): User? = State.userByToken(token)

    /** The reply the app takes as an expired token (its TokenInterceptor looks for `token失效`). */
    fun badToken(): Any = tokenInvalid()

    /** Runs [block] with the caller, or answers [badToken] when there is none. */
    fun withUser(block: (User) -> Any?): Any? = userOrNull()?.let(block) ?: badToken()

    /** A param as text; JSON numbers that are whole print without ".0". */
    fun str(name: String): String? = when (val v = body[name] ?: query[name]) {
        null -> null
        is String -> v
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong().toString() else v.toString()
        is Map<*, *>, is List<*> -> Codec.gson.toJson(v)
        else -> v.toString()
    }

    fun int(name: String): Int? = str(name)?.trim()?.toDoubleOrNull()?.toInt()
    fun long(name: String): Long? = str(name)?.trim()?.toDoubleOrNull()?.toLong()
}
