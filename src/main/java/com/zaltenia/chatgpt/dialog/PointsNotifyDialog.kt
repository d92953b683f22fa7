/*
 * Shows the user's point balance read from SpUser and an explanation in which one phrase is bold
 * and opens customer service when tapped. initView binds the views and fills the balance, while
 * onStart rebuilds the styled text each time the dialog starts. The close icon only dismisses; the
 * tv_confirm button opens SubscriptionActivity and then dismisses. Outside touch and back may
 * close it as well.
 */
package com.zaltenia.chatgpt.dialog

import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.base.MyApplication
import com.zaltenia.chatgpt.core.customer.ChatCustomerServerHelper
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

class PointsNotifyDialog : BaseDialogFragment() {


    private var tvClose: TextView? = null
    private var tvNum: TextView? = null

    private var tvContent: TextView? = null
    private var ivClose: ImageView? = null


    override fun getLayout(): Int {
        return R.layout.dialog_points_notify
    }

    override fun initView() {
        ivClose = view?.findViewById(R.id.iv_close)
        tvNum = view?.findViewById(R.id.tv_score_num)
        tvClose = view?.findViewById(R.id.tv_confirm)
        tvContent = view?.findViewById(R.id.tv_points_explain_detail)
        // The balance is read only in this method and shown in its plain string form.
        tvNum?.text = SpUser.getUserPoint().toString()

    }

    override fun onStart() {
        super.onStart()
        tvContent?.visibility = View.VISIBLE
        val textStr = resources.getString(R.string.points_explain)

        // 创建一个 SpannableStringBuilder 对象
        val spannableStringBuilder = SpannableStringBuilder(textStr)

        // 设置关键词加粗的样式
        val boldStyleSpan = StyleSpan(Typeface.BOLD)
        // The range runs from the start of 联系客服 to the start of 协助处理, so the first phrase is
        // styled and the second is not; both must occur in points_explain with the first earlier,
        // or indexOf yields -1 or a reversed range and setSpan throws.
        spannableStringBuilder.setSpan(
            boldStyleSpan,
            textStr.indexOf("联系客服"),
            textStr.indexOf("协助处理"),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置ClickableSpan
        val clickableSpan = object : ClickableSpan() {
            // Uses the application context rather than the fragment's, so a tap does not depend on
            // requireContext.
            override fun onClick(widget: View) {
                ChatCustomerServerHelper().startServer(MyApplication.getAppContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 取消下划线
                ds.color = resources.getColor(R.color.paint_num_text)
                ds.isUnderlineText = false
            }
        }
        spannableStringBuilder.setSpan(
            clickableSpan,
            textStr.indexOf("联系客服"),
            textStr.indexOf("协助处理"),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置textView的文本
        tvContent?.text = spannableStringBuilder

        // 设置textView可点击
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initResponseListener() {}
    override fun initListener() {
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The subscription screen is started before dismissing, while requireContext can
                // still return the fragment's context.
                startActivity(SubscriptionActivity::class.java)
                dismissAllowingStateLoss()
            }
        })
    }


    private fun startActivity(c: Class<*>) {
        requireContext().startActivity(Intent(requireContext(), c))
    }


    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.9F
    }

    override fun isFullWindow(): Boolean {
        return false
    }


}
