/*
 * Lists the user's portraits in a three-column grid and replaces the adapter's list with each
 * answer from queryUserPortrait.
 */
package com.zaltenia.chatgpt.core.portrait

import androidx.recyclerview.widget.GridLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.portrait.adapter.MyPortraitAdapter
import sw.app.R
import sw.app.databinding.ActivityMyPortraitBinding

/** "我的数字人": the portraits the user made, queried again on every resume. */
class MyPortraitActivity : BaseMvvmActivity<ActivityMyPortraitBinding, PortraitViewModel>() {
    private val adapter = MyPortraitAdapter()

    override fun getLayout(): Int = R.layout.activity_my_portrait

    override fun initView() {
        initTitle("我的数字人")
    }

    override fun initData() {
        binding.rvMyPortrait.layoutManager = GridLayoutManager(this, 3)
        binding.rvMyPortrait.adapter = adapter
    }

    override fun initResume() {
        viewModel.queryUserPortrait()
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.queryUserPortraitResult.observe(this) {
            // toMutableList gives the adapter its own copy. A failed query posts null, which
            // BRVAH's setNewInstance treats as an empty list.
            adapter.setNewInstance(it?.list?.toMutableList())
        }
    }

    override fun initIntentData() {}
    override fun initListener() {}
}
