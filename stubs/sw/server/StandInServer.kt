// Stand-in for the app's backend: the in-process HTTP server on 127.0.0.1 that answers the app's API calls.
package sw.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The backend on an ephemeral port of 127.0.0.1. The app's main API base is `<root>miniapp/`, the
 * chat API base `<root>` itself; every path is looked up in [Routes.all], unknown ones answer 404.
 */
object StandInServer {
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var root: String? = null

    /** Starts once (later calls return the same root) and returns `http://127.0.0.1:<port>/`. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        root?.let { return it }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        pool = executor
        return "http://127.0.0.1:${http.address.port}/".also { root = it }
    }

    /** The root URL while running, else null. */
    @JvmStatic
    @Synchronized
    fun url(): String? = root

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
        root = null
    }

    /** Clears every user, token, code, relation and flag. */
    @JvmStatic
    fun reset() {
        State.reset()
        ReportApi.reset()
        CashApi.reset()
        MainApi.reset()
        synchronized(ChatApi.collections) { ChatApi.collections.clear() }
    }

    private fun serve(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
                .joinToString("/") { URLDecoder.decode(it, "UTF-8") }
            val handler = Routes.all[path]
            val reply: Raw = if (handler == null) {
                Raw("no such path: $path".toByteArray(StandardCharsets.UTF_8), "text/plain; charset=utf-8", 404)
            } else {
                val body = exchange.requestBody.readBytes()
                val query = Codec.form(exchange.requestURI.rawQuery ?: "")
                val call = Call(path, exchange.requestMethod, exchange.requestHeaders, query,
                    Codec.decodeBody(body, exchange.requestHeaders.getFirst("Content-Type")), body,
                    exchange.remoteAddress.address.hostAddress)
                when (val out = handler(call)) {
                    is Stream -> {
                        exchange.responseHeaders.set("Content-Type", out.contentType)
                        exchange.sendResponseHeaders(200, 0)
                        exchange.responseBody.use { out.write(it) }
                        return
                    }
                    is Raw -> out
                    is ByteArray -> Raw(out, "application/octet-stream")
                    else -> Raw(Codec.gson.toJson(out).toByteArray(StandardCharsets.UTF_8), "application/json; charset=utf-8")
                }
            }
            send(exchange, reply)
        } catch (e: Throwable) {
            send(exchange, Raw("stand-in error: $e".toByteArray(StandardCharsets.UTF_8), "text/plain; charset=utf-8", 500))
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, reply: Raw) {
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) exchange.responseBody.use { it.write(reply.bytes) }
    }
}
