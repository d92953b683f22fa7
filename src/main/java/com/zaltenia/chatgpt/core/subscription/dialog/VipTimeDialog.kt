/*
 * Shows a dialog with one of two bodies chosen by isVipTime: a membership-time image, or a points
 * explanation in which the customer-service phrase is bold and tappable. initView caches the views
 * that onStart later fills, and the null-safe calls do nothing if that lookup has not run.
 * initListener wires the close button, and the overrides at the end set the cancel and back
 * behaviour.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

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
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

class VipTimeDialog(var isVipTime: Boolean): BaseDialogFragment() {

    /**
     * The no-argument form, which Android uses when it re-creates a fragment, passes false, so
     * such a dialog shows the points explanation.
     */
    constructor() : this(false)

    /**
     * Cached view references stay null until initView runs.
     */
    private var ivImg: ImageView? = null
    private var tvClose: TextView? = null

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null

    override fun initView() {
        ivImg = view?.findViewById(R.id.iv_vip_time_detail)
        tvClose = view?.findViewById(R.id.tv_confirm)
        tvTitle = view?.findViewById(R.id.tv_title)
        tvContent = view?.findViewById(R.id.tv_points_explain_detail)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so each return to the dialog sets the title, image and
        // visibility again.
        if (isVipTime){
            tvTitle?.text = "会员时长"
            ivImg?.setImageResource(R.mipmap.ic_vip_time)
            tvContent?.visibility = View.GONE
            ivImg?.visibility = View.VISIBLE
        }else{
            tvTitle?.text = "积分说明"
            tvContent?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the image's space in the layout while the text is
            // shown.
            ivImg?.visibility = View.INVISIBLE
            val content = resources.getString(R.string.points_explain)
            val spannableString = SpannableStringBuilder(content)
            // Both spans run from the start of 联系客服 up to, but not including, 协助处理. The string
            // resource must hold both phrases in that order, because a missing phrase makes
            // indexOf return -1, which setSpan rejects.
            spannableString.setSpan(StyleSpan(Typeface.BOLD),content.indexOf("联系客服"),content.indexOf("协助处理"),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Tapping the bold phrase starts customer service with the application
                        // context.
                        ChatCustomerServerHelper().startServer(
                            MyApplication.getAppContext()
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Replaces the default link look: the span text takes the paint_num_text
                        // colour and loses its underline.
                        ds.color = resources.getColor(R.color.paint_num_text)
                        ds.isUnderlineText = false
                    }
                },
                content.indexOf("联系客服"),
                content.indexOf("协助处理"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvContent?.text = spannableString
            // Without a LinkMovementMethod the TextView ignores taps on the ClickableSpan.
            tvContent?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun initResponseListener() {

    }

    override fun initListener() {
        tvClose?.setOnClickListener(object: OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Allowing state loss avoids the exception a plain dismiss throws once the host's
                // state has been saved.
                dismissAllowingStateLoss()
            }

        })
    }

    override fun getLayout(): Int {
        return R.layout.dialog_vip_time
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.9f;
    }


}
