package com.zaltenia.module.address.activity

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import sw.app.R
import sw.app.databinding.ActivityAddressListBinding

/** The user's delivery addresses; nothing in the app stores one, so the list is empty. */
class AddressListActivity : BaseMvvmActivity<ActivityAddressListBinding, BaseViewModel>() {

    override fun getLayout(): Int = R.layout.activity_address_list

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "收货地址"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {}

    override fun initResume() {}
}
