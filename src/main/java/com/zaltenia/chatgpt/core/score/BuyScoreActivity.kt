/*
 * Builds the price list of points packs from ScoreViewModel and keeps the chosen pack in
 * productId. Each pay button must pass checkMember before it asks the view model for a WeChat or
 * Alipay order. The order results then reach pay, which shows the success or failure dialog
 * depending on how PayDialog finishes. initData starts the product load, and the observers set up
 * in initResponseListener drive every later step.
 */
package com.zaltenia.chatgpt.core.score

import android.view.View
import android.widget.TextView
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.core.subscription.dialog.OpenVipGetScoreDialog
import com.zaltenia.chatgpt.core.subscription.dialog.PayDialog
import com.zaltenia.chatgpt.core.subscription.dialog.PayFailDialog
import com.zaltenia.chatgpt.core.subscription.dialog.ScoreExplainDialog
import com.zaltenia.chatgpt.core.subscription.dialog.VipOpenSuccessDialog
import com.zaltenia.chatgpt.core.text_video.score.ScoreViewModel
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser

import sw.app.R
import sw.app.databinding.ActivityBuyScoreBinding

//购买积分页
class BuyScoreActivity :BaseMvvmActivity<ActivityBuyScoreBinding, ScoreViewModel>() {

    /**
     * Zero means no pack is chosen; checkMember refuses to order while the value is zero.
     */
    private var productId = 0

    /**
     * Lists the points packs; a pay button orders the chosen pack (non-members are sent to buy a
     * membership first), and PayDialog then queries the points order.
     */
    override fun getLayout(): Int =R.layout.activity_buy_score

    override fun initIntentData() {
    }

    override fun initView() {
        initTitle("购买积分")
    }

    override fun initListener() {
        binding.tvWxPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkMember()) viewModel.createWxOrder(productId)
            }
        })
        binding.tvAliPay.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (checkMember()) viewModel.createAliOrder(productId)
            }
        })
    }

    override fun initData() {
        viewModel.getPointProducts()
    }

    override fun initResume() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getPointProductsResult.observe(this) {
            // Each emission adds one TextView per product to linPrice, and tapping a row makes
            // that product the selection.
            it?.list?.forEach { product ->
                binding.linPrice.addView(TextView(this).apply {
                    text = "${product.name} ¥${product.price}"
                    setOnClickListener { productId = product.id }
                })
            }
            // Preselects the first pack; a null or empty list leaves 0, which blocks ordering.
            productId = it?.list?.firstOrNull()?.id ?: 0
        }
        // WeChat pays with the prepayId and Alipay with the orderId, and the boolean tells
        // PayDialog which one it has.
        viewModel.createWxOrderResult.observe(this) { it?.let { pay(it.prepayId, false) } }
        viewModel.createAliOrderResult.observe(this) { it?.let { pay(it.orderId, true) } }
    }

    private fun checkMember(): Boolean {
        // Status 1 leads to the prompt to open a membership first: confirm opens
        // SubscriptionActivity, and the tip opens the points explanation.
        if (SpUser.getStatus() == 1) {
            DialogHelper.show(this, OpenVipGetScoreDialog("开通会员后才能购买积分", false).setListener(object : OpenVipGetScoreDialog.Listener {
                override fun onTip() = DialogHelper.show(this@BuyScoreActivity, ScoreExplainDialog())
                override fun onCancel() {}
                override fun onConfirm() = startActivity(SubscriptionActivity::class.java)
            }))
        }
        // For example, status 1 with productId 5 shows the prompt and returns false; status 2 with
        // productId 0 returns false without a prompt; status 2 with productId 5 returns true.
        return productId != 0 && SpUser.getStatus() != 1
    }

    private fun pay(payInfo: String, isAlipay: Boolean) {
        // PayDialog reports the outcome through OppositeListener, where confirm means the payment
        // went through and cancel means it failed.
        DialogHelper.show(this, PayDialog(payInfo, isAlipay, true).setListener(object : OppositeListener {
            override fun onConfirm() {
                DialogHelper.show(this@BuyScoreActivity, VipOpenSuccessDialog())
            }

            override fun onCancel() {
                DialogHelper.show(this@BuyScoreActivity, PayFailDialog(true))
            }
        }))
    }
}
