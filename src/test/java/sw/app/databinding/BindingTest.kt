/*
 * Runs under Robolectric to check that the generated binding classes in this package find their
 * views, ids and included layouts, and that DataBindingUtil picks the right binding class. The
 * first test inflates the chat fragment's binding directly. The second lets an activity set its
 * content through DataBindingUtil, then binds a row that was inflated without a binding.
 */
package sw.app.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import sw.app.R

@RunWith(RobolectricTestRunner::class)
class BindingTest {

    @Test
    fun inflateMapsViewsTagsAndIncludedLayouts() {
        // No parent is passed, so the binding's root is the layout's top view, which the asserts
        // below expect to be clMain.
        val binding = FragmentChatBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        assertSame(binding.root, binding.clMain)
        assertSame(binding.root, binding.llTop.parent)
        assertNull(binding.llTop.tag)
        assertEquals(R.id.tv_tip_red, binding.tvTipRed.id)
        assertSame(binding.clRedTipMain, binding.ivRedClose.parent)
        // Each include is its own binding over the views under the include's root.
        assertTrue(binding.chatMain is IncludeChatMainBindingImpl)
        assertSame(binding.root, binding.chatMain.root.parent)
        assertSame(binding.chatMain.clChatEdit, binding.chatMain.etChatInfo.parent)
        assertSame(binding.llTop, binding.layoutTop.root.parent)
        assertEquals(R.id.tv_gold_balance, binding.layoutTop.tvGoldBalance.id)
        // Binding an include's root again returns the include's existing binding rather than
        // building a second one.
        assertSame(binding.chatMain, DataBindingUtil.bind<IncludeChatMainBinding>(binding.chatMain.root))

        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun setContentViewAndBindFindTheLayoutsBinding() {
        // setup() brings the activity up to resumed, so its window and content frame exist before
        // setContentView.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val binding = DataBindingUtil.setContentView<ActivityVipShowBinding>(activity, R.layout.activity_vip_show)

        assertTrue(binding is ActivityVipShowBindingImpl)
        assertTrue(binding.toolbar is IncludeToolbarTransparentBindingImpl)
        // The toolbar's views are found through the activity itself, which shows the include was
        // built inside the content tree.
        assertSame(binding.toolbar.toolbarTitle, activity.findViewById(R.id.toolbar_title))
        assertSame(binding, DataBindingUtil.bind<ActivityVipShowBinding>(binding.root))

        // A plain inflate creates no binding, so bind below must work out the layout and class
        // from the root view alone.
        val row = LayoutInflater.from(activity).inflate(R.layout.layout_top_balance, null)
        val rowBinding = DataBindingUtil.bind<LayoutTopBalanceBinding>(row)!!
        assertTrue(rowBinding is LayoutTopBalanceBindingImpl)
        assertSame(row.findViewById(R.id.tv_red_withdraw), rowBinding.tvRedWithdraw)
    }
}
