package sw.app

import android.widget.FrameLayout
import com.zaltenia.base.BaseActivity

/** A plain host for a tab fragment: a BaseActivity, as the tabs' popups and scanner expect (the shell is tested in MainChatActivityTest and AppStartTest). */
class Host : BaseActivity() {
    override fun setContentViews() = setContentView(FrameLayout(this))
    override fun getLayout() = 0
    override fun initIntentData() {}
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
