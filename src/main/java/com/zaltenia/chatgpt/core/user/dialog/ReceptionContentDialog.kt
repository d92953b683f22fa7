/*
 * Shows a full-width dialog with fetched review text the user can copy. On creation it asks a
 * dialog-scoped UserCenterViewModel for content. Each non-empty answer fills the text view and
 * triggers a second request, whose non-empty answer is saved to SpGoodCommentText. Copying puts
 * the shown text on the clipboard, calls onConfirm and closes, while the course button calls
 * onCancel without closing. On the "huawei" channel an extra scroll panel starts visible, and its
 * two buttons only hide it.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.chache.SpGoodCommentText
import com.zaltenia.chatgpt.core.user.UserCenterViewModel
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.utils.ChannelHelper
import com.sw.toast.ToastUtil
import sw.app.R

class ReceptionContentDialog : BaseDialogFragment() {
    private var listener: OppositeListener? = null
    private var viewModel: UserCenterViewModel? = null
    private var tvRefreshContent: TextView? = null
    private var tvReceptionCourse: TextView? = null
    private var tvReceptionContent: TextView? = null
    private var tvCopyReception: TextView? = null
    private var tvConfirmOther: TextView? = null
    private var nsvOther: NestedScrollView? = null
    private var ivClose: ImageView? = null
    /**
     * Each flag allows one automatic re-request and is cleared only by a non-empty answer. For
     * example, empty, retry, then empty again stops there, and because the flag stays set, an
     * empty answer after a later manual refresh is not retried either.
     */
    private var praiseRetried = false
    private var copyRetried = false

    override fun initListener() {
        tvConfirmOther?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                nsvOther?.visibility = View.GONE
            }
        })

        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                nsvOther?.visibility = View.GONE
            }
        })

        tvCopyReception?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val cm: ClipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text is whatever the view shows, which keeps its earlier value when
                // the latest answer was empty.
                cm.setPrimaryClip(ClipData.newPlainText("Label", tvReceptionContent?.text.toString()))
                ToastUtil.show("已复制到粘贴板~")
                // onConfirm is called before the dialog is dismissed.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })

        tvRefreshContent?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A manual refresh goes through the same observer, so a new non-empty answer also
                // renews the stored copy text.
                viewModel?.getChatPraise()
            }
        })

        tvReceptionCourse?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
            }
        })

    }

    override fun initView() {
        // Scoped to this dialog, so the results observed below belong only to this instance.
        viewModel = ViewModelProvider(this)[UserCenterViewModel::class.java]
        tvRefreshContent = view?.findViewById(R.id.tv_refresh_content)
        tvReceptionCourse = view?.findViewById(R.id.tv_reception_course)
        tvReceptionContent = view?.findViewById(R.id.tv_reception_content)
        tvCopyReception = view?.findViewById(R.id.tv_copy_reception)
        tvConfirmOther = view?.findViewById(R.id.tv_confirm_other)
        nsvOther = view?.findViewById(R.id.nsv_other)
        ivClose = view?.findViewById(R.id.iv_close)
        // Only the exact "huawei" channel string shows the extra panel, and any other value hides
        // it.
        if (ChannelHelper.getChannel() == "huawei") {
            nsvOther?.visibility = View.VISIBLE
        } else {
            nsvOther?.visibility = View.GONE
        }
        viewModel?.getChatPraise()
    }

    override fun initResponseListener() {
        viewModel?.getChatPraiseResult?.observe(this){
            // A null or empty result asks again once, so the text view is only ever set to non-empty
            // content.
            if (it == null || it.content.isNullOrEmpty()){
                if (!praiseRetried) {
                    praiseRetried = true
                    viewModel?.getChatPraise()
                }
            }else{
                // Clearing the flag lets a later empty answer, for example after a manual refresh,
                // be retried once again.
                praiseRetried = false
                tvReceptionContent?.text = it.content
                // The copy request is issued only after content has been shown, so stored text is
                // never fetched on its own.
                viewModel?.getChatPraiseCopy()
            }
        }
        viewModel?.getChatPraiseResultCopy?.observe(this){
            // Empty copy results are requested again once, so SpGoodCommentText only stores non-empty
            // text.
            if (it == null || it.content.isNullOrEmpty()){
                if (!copyRetried) {
                    copyRetried = true
                    viewModel?.getChatPraiseCopy()
                }
            }else{
                copyRetried = false
                SpGoodCommentText.setGoodCommentText(it.content.toString())
            }
        }
    }

    fun setListener(listener: OppositeListener): ReceptionContentDialog {
        this.listener = listener
        return this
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

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_reception_content
    }


}
