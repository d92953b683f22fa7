/*
 * Shows a popup telling the user who invited them, using the avatar and name from the
 * InviteInfoBean passed to the constructor. initView reads its views from view, so it relies on
 * the layout already being inflated. The confirm area and the close icon both just dismiss the
 * dialog, and it can also be cancelled or closed by touching outside.
 */
package com.zaltenia.chatgpt.core.main.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.main.bean.InviteInfoBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.widget.OnFastClickListener
import de.hdodenhof.circleimageview.CircleImageView
import sw.app.R

class InviteSuccessDialog(var inviteInfoBean: InviteInfoBean) : BaseDialogFragment() {
    constructor() : this(InviteInfoBean())

    private var ivClose: ImageView? = null
    private var ivHead: CircleImageView? = null
    private var tvName: TextView? = null
    private var rlConfirm: RelativeLayout? = null
    /**
     * Starts false and changes only through setCanBack; getCanBack hands it to the base class.
     */
    private var canBack = false
    override fun getLayout(): Int {
        return R.layout.dialog_invite_success
    }

    override fun initView() {
        ivClose = view?.findViewById(R.id.iv_close)
        ivHead = view?.findViewById(R.id.iv_head)
        tvName = view?.findViewById(R.id.tv_name)
        rlConfirm = view?.findViewById(R.id.rl_confirm)
        ImageUtils.loadRound(ivHead!!, inviteInfoBean.img)
        // Wraps the inviter's name in the Chinese message, so a name of Tom gives 您已经被Tom邀请啦.
        tvName?.text = "您已经被${inviteInfoBean.name}邀请啦"
    }

    override fun initListener() {
        rlConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        })
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}
    override fun setWidth(): Float {
        return 0.9f
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return canBack
    }

    /**
     * Returns this so the call can be chained after the constructor, before the dialog is shown.
     */
    fun setCanBack(back: Boolean): InviteSuccessDialog {
        canBack = back
        return this
    }

    override fun isFullWindow(): Boolean {
        return false
    }
}
