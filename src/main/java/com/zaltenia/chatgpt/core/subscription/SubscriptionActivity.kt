/*
 * Lists the member plans, keeps the chosen plan's id in planId, and starts a WeChat or Alipay
 * order for that plan. initData requests the plan list. Its observer builds one clickable row per
 * plan and clicks the first row, so a plan is selected by default. A pay button creates an order
 * only once planId is non-zero. The order result then goes to pay(), whose dialog listener decides
 * between the success dialog and the fail dialog.
 */
package com.zaltenia.chatgpt.core.subscription

import android.view.View
import android.widget.TextView
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.subscription.dialog.PayDialog
import com.zaltenia.chatgpt.core.subscription.dialog.PayFailDialog
import com.zaltenia.chatgpt.core.subscription.dialog.VipOpenSuccessDialog
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivitySubscriptionBinding

/**
 * @description 订阅、充值
 */
class SubscriptionActivity : BaseMvvmActivity<ActivitySubscriptionBinding, SubscriptionViewModel>() {
    /**
     * Zero means no plan is chosen, and both pay buttons ignore clicks until select() stores a
     * plan's id here.
     */
    private var planId = 0

    /**
     * Lists the member plans; a pay button orders the chosen plan and PayDialog then queries the
     * order, its answer opening the success or the fail dialog.
     */
    override fun getLayout(): Int {
        return R.layout.activity_subscription
    }

    override fun initIntentData() {
    }

    override fun initView() {
        initTitle("开通会员")
    }

    override fun initListener() {
        binding.tvWxPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (planId != 0) viewModel.createWxOrder(planId)
            }
        })
        binding.tvAliPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (planId != 0) viewModel.createAliOrder(planId)
            }
        })
    }

    override fun initData() {
        viewModel.getMemberMoneyList()
    }

    override fun initResume() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getMemberMoneyListResult.observe(this) {
            // A null result or a null list adds no rows. Each plan becomes a row labelled like
            // "name ¥price" whose click runs select() with that plan's id.
            it?.list?.forEach { plan ->
                binding.linPrice.addView(TextView(this).apply {
                    text = "${plan.name} ¥${plan.price}"
                    setOnClickListener { select(this, plan.id) }
                })
            }
            // Clicking the first row selects it and sets planId without user action. With no rows,
            // getChildAt returns null and nothing happens.
            binding.linPrice.getChildAt(0)?.performClick()
        }
        // WeChat orders pass their prepayId with isAlipay false, while Alipay orders below pass
        // their orderId with true. A null result opens no dialog.
        viewModel.createWxOrderResult.observe(this) { it?.let { pay(it.prepayId, false) } }
        viewModel.createAliOrderResult.observe(this) { it?.let { pay(it.orderId, true) } }
    }

    private fun select(view: View, id: Int) {
        // Every row is deselected first, so only the clicked row stays in the selected state.
        for (i in 0 until binding.linPrice.childCount) binding.linPrice.getChildAt(i).isSelected = false
        view.isSelected = true
        planId = id
    }

    private fun pay(payInfo: String, isAlipay: Boolean) {
        // The listener's onConfirm opens the success dialog and onCancel opens
        // PayFailDialog(true), both attached to this activity.
        DialogHelper.show(this, PayDialog(payInfo, isAlipay).setListener(object : OppositeListener {
            override fun onConfirm() {
                DialogHelper.show(this@SubscriptionActivity, VipOpenSuccessDialog())
            }

            override fun onCancel() {
                DialogHelper.show(this@SubscriptionActivity, PayFailDialog(true))
            }
        }))
    }
}
