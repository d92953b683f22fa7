/*
 * Stores a count of 3 under GOLD_WITHDRAW_TIME plus yesterday's yyyyMMdd date. It then checks that
 * SpGoldWithdraw reads today's count as 0, and that adding one stores 1 for today.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.sw.basiclib.base.BaseApplication
import java.util.Date

/** The daily withdrawal count is kept per calendar day: yesterday's count does not carry over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SpGoldWithdrawTest {

    @Test
    fun countStartsAgainOnANewDay() {
        SPUtils.put("GOLD_WITHDRAW_TIME" + DateUtil.before("yyyyMMdd", Date(), 1), 3)
        assertEquals(0, SpGoldWithdraw.getGoldWithdraw())
        SpGoldWithdraw.setGoldWithdraw(SpGoldWithdraw.getGoldWithdraw() + 1)
        assertEquals(1, SpGoldWithdraw.getGoldWithdraw())
    }
}
