package com.zaltenia.chatgpt.core.search

import com.zaltenia.base.mvvm.BaseMvvmActivity

import sw.app.R
import sw.app.databinding.ActivitySearchBinding

/**
 * Screen bound to activity_search; its data, intent-data and resume hooks do nothing.
 */
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding,SearchViewModel>() {
    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun initListener() {
        TODO("Not yet implemented")
    }

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun initData() {

    }

    override fun initIntentData() {

    }

    override fun initResume() {

    }
}
