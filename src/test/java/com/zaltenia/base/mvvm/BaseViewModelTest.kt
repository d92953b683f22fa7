/*
 * Runs BaseViewModel's launch helpers against a com.sun HttpServer on a free local port that
 * answers every /miniapp/ request with the text in reply. setUp points HttpConstant.BASE_URL at
 * that server and rebuilds Retrofit. Each test sets reply, calls request, and reads which callback
 * ran: success with the body, or error with a ResponseThrowable. request polls the main looper
 * until the completion lambda sets done, then checks that showLoading has ended false.
 */
package com.zaltenia.base.mvvm

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zaltenia.constant.HttpConstant
import com.zaltenia.http.ExceptionHandle
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.http.bean.NoBodyResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.sw.basiclib.base.BaseApplication
import org.robolectric.Shadows.shadowOf
import retrofit2.http.POST
import java.net.InetSocketAddress

/** launchOnlyResultBody against a local server, through RetrofitUtils' result-code check and ExceptionHandle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseViewModelTest {

    /**
     * Both paths sit under /miniapp/, so they reach the single context the server registers.
     */
    interface Api {
        @POST("user/info")
        suspend fun info(): CommonResult<String>

        @POST("user/read")
        suspend fun read(): NoBodyResult
    }

    private lateinit var server: HttpServer
    private var reply = ""

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/miniapp/") { ex ->
            val bytes = reply.toByteArray()
            // The length is sent up front, and use closes the body stream after the write.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        HttpConstant.BASE_URL = "http://127.0.0.1:${server.address.port}/miniapp/"
        // Rebuilds Retrofit so it takes the new BASE_URL.
        RetrofitUtils.updateRetrofit()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun api() = RetrofitUtils.getService(Api::class.java)

    /** Runs one request and returns what reached success or error. */
    private fun request(noBody: Boolean = false): Pair<String?, ResponseThrowable?> {
        var body: String? = null
        var failure: ResponseThrowable? = null
        var done = false
        val vm = BaseViewModel()
        if (noBody) vm.launchNoResultBody({ api().read() }, { body = "success" }, { failure = it }, { done = true })
        else vm.launchOnlyResultBody({ api().info() }, { body = it }, { failure = it }, { done = true })
        // Polls for up to 5 seconds, idling the main looper each pass so callbacks posted to the
        // main thread can run.
        val end = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(false, vm.showLoading.value)
        return body to failure
    }

    @Test
    fun successCodeReachesSuccessWithBody() {
        reply = """{"resultCode":1,"resultMsg":"ok","resultBody":"hello"}"""
        val (body, failure) = request()
        assertEquals("hello", body)
        assertNull(failure)
    }

    @Test
    fun noBodyRequestReachesSuccessOnCodeOne() {
        reply = """{"resultCode":1,"resultMsg":"ok"}"""
        assertEquals("success" to null, request(noBody = true))
    }

    @Test
    fun serverErrorCodeReachesErrorWithCodeAndMessage() {
        // A result code other than 1 reaches the error callback, carrying the server's code and
        // message.
        reply = """{"resultCode":-2,"resultMsg":"token失效"}"""
        val (body, failure) = request()
        assertNull(body)
        assertEquals(-2, failure!!.code)
        assertEquals("token失效", failure.errMsg)
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // With the server stopped, the connection fails, and ExceptionHandle maps that failure to
        // NETWORK_ERROR.
        server.stop(0)
        val (body, failure) = request()
        assertNull(body)
        assertEquals(ExceptionHandle.NETWORK_ERROR, failure!!.code)
    }
}
