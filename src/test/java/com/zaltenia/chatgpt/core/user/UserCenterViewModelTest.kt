package com.zaltenia.chatgpt.core.user

import androidx.lifecycle.LiveData
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sw.app.StandIn
import sw.server.State
import sw.server.UserApi

/** The account's sign-ins by phone code and Alipay, and the store-review reward. */
@RunWith(RobolectricTestRunner::class)
class UserCenterViewModelTest {
    private val viewModel = UserCenterViewModel()
    private lateinit var user: sw.server.User

    /** What [data] posts after [call]. */
    private fun <T> answer(data: LiveData<T>, call: () -> Unit): T? {
        val posted = ArrayList<T?>()
        data.observeForever { posted.add(it) }
        posted.clear()
        call()
        StandIn.idleUntil { posted.isNotEmpty() }
        return posted[0]
    }

    @Before
    fun guest() {
        StandIn.start()
        user = State.login("user-centre-guest", 3)
        SpUser.setToken(user.token)
    }

    /** Only the code this machine sent signs the phone in; an Alipay code it never issued is refused. */
    @Test
    fun phoneCodeAndAlipaySignIns() {
        val phone = ThreePlatformUserInfoEntity("13800002222", "", "", "", 5)
        viewModel.login(RuntimeEnvironment.getApplication(), phone, "123456")
        StandIn.idleUntil { viewModel.isLogin.value == false }
        viewModel.sendCaptcha("13800002222")
        StandIn.idleUntil { viewModel.sendCaptchaResult.value == true }
        viewModel.login(RuntimeEnvironment.getApplication(), phone, UserApi.sentCodes["13800002222"]!!)
        StandIn.idleUntil { viewModel.isLogin.value == true }
        assertEquals("13800002222", State.userByToken(SpUser.getToken())!!.phone)

        assertNull(answer(viewModel.getAlipayInfoResult) { viewModel.getAlipayInfo("not-issued-here") })
    }

    /** No record before the review is checked in the store; after it, the record; the chat uses turn into points. */
    @Test
    fun reviewRecordAndPoints() {
        assertNull(answer(viewModel.hasChatPraiseRecordResult) { viewModel.hasChatPraiseRecord() })
        viewModel.chatCheckStore()
        StandIn.idleUntil { viewModel.chatCheckStoreResult.value == true }
        viewModel.hasChatPraiseRecord()
        StandIn.idleUntil { viewModel.hasChatPraiseRecordResult.value != null }
        val uses = user.countLimit
        viewModel.chatmigrateToPoint()
        StandIn.idleUntil { viewModel.chatmigrateToPointResult.value == true }
        assertEquals(0, user.countLimit)
        assertEquals(uses, user.userPoint)
    }
}
