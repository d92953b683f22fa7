/*
 * A yes/no dialog for clearing all collections: the caller sets a SingleListener through the
 * chainable setListener and then shows it. Both buttons close it with dismissAllowingStateLoss,
 * which does not throw when state has already been saved.
 */
package com.zaltenia.chatgpt.core.collect.dialog

import android.view.View
import android.widget.TextView
import com.sw.basiclib.interfaces.SingleListener
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** "清空收藏" confirmation: confirm tells the listener and closes, cancel only closes. */
class CollectionDeleteAllDialog : BaseDialogFragment() {
    /**
     * Null until setListener is called; confirm then only closes the dialog.
     */
    private var listener: SingleListener? = null

    fun setListener(listener: SingleListener): CollectionDeleteAllDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_collection_delete_all

    override fun initView() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener runs before the dismiss, while the dialog is still attached.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}

    override fun getCanBack(): Boolean = true

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun isFullWindow(): Boolean = false
}
