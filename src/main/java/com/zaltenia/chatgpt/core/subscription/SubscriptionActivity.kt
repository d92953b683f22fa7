package com.zaltenia.chatgpt.core.subscription

import com.zaltenia.base.mvvm.BaseMvvmActivity
import sw.app.R
import sw.app.databinding.ActivitySubscriptionBinding

/**
 * @description 订阅、充值
 */
class SubscriptionActivity : BaseMvvmActivity<ActivitySubscriptionBinding, SubscriptionViewModel>() {
    /**
     * Every lifecycle hook below is empty, so this screen shows only the static layout.
     */
    override fun getLayout(): Int {
        return R.layout.activity_subscription
    }

    override fun initIntentData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initResume() {
    }

}
