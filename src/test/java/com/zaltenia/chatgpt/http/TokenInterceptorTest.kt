/*
 * Calls the chat login request with a token that State never issued. It checks that the reply's
 * message reaches the caller, and that a new login follows in the background. That login replaces
 * the stored token with one for a type 3 user and saves that user's id in SpUser.
 */
package com.zaltenia.chatgpt.http

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.main.chat.LoginChatRequestLambda
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sw.app.StandIn
import sw.server.State

/** A chat call with a token the server no longer knows: the logged "token失效" starts a device login. */
@RunWith(RobolectricTestRunner::class)
class TokenInterceptorTest {

    @Before
    fun setUp() {
        StandIn.start()
    }

    @Test
    fun expiredTokenLogsInAgainAsTheDevice() {
        // This token belongs to no user in State.
        SpUser.setToken("expired")
        val reply = runBlocking { LoginChatRequestLambda(RuntimeEnvironment.getApplication()).invoke() }
        // The caller still receives the failed reply; the new login happens alongside it.
        assertEquals("token失效", reply.resultMsg)
        StandIn.idleUntil { SpUser.getToken() != "expired" }
        val user = State.userByToken(SpUser.getToken())!!
        // Type 3 is the same type the other tests pass to State.login for their plain users.
        assertEquals(3, user.type)
        assertEquals(user.id, SpUser.getUserInfo().userId)
    }
}
