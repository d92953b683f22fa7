package com.sw.advertisement.topon

import com.anythink.core.api.ATAdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopOnHelperTest {

    private fun ad(firm: Int, ecpm: Double) = ATAdInfo("p1", firm, ecpm, null, null)

    @Test
    fun ecpmIsScaledExactlyAndTheHighestCachedAdWins() {
        assertEquals(7.0, TopOnHelper.getEcpm(ad(8, 0.07)), 0.0)
        val best = ad(15, 28.0)
        assertSame(best, TopOnHelper.getMaxCpm(listOf(ad(8, 12.8), best, ad(28, 24.6))))
    }
}
