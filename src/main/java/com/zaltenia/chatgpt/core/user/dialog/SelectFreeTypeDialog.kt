/*
 * Lets the user pick one of four fixed types and reports its number through the listener. initView
 * fills a one-column list with types 1 to 4, with type 1 preselected. Tapping a row moves the
 * select flag and nowType to it, and confirm passes nowType to onConfirm and closes. Back and
 * outside taps are disabled, so confirm is the only way out.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.user.adapter.FreeTypeAdapter
import com.zaltenia.chatgpt.core.user.bean.FreeTypeBean
import com.zaltenia.chatgpt.interface_.SingleParameterListener
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

class SelectFreeTypeDialog : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var rvFreeType: RecyclerView? = null
    private var listener: SingleParameterListener<Int>? = null
    /**
     * Starts at 1 to match the item marked selected in initView, so both must change together.
     */
    private var nowType = 1
    private val list = ArrayList<FreeTypeBean>()
    private val adapter = FreeTypeAdapter()

    override fun initResponseListener() {

    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm(nowType)
                dismissAllowingStateLoss()
            }
        })
        // Clears every other flag so exactly one row stays selected. For example, tapping position
        // 2 unselects types 1, 2 and 4 and sets nowType to 3.
        adapter.setOnItemClickListener { adapter, view, position ->
            val listLocal = adapter.data
            for (i in listLocal.indices) {
                if (i == position) {
                    (adapter.data[i] as FreeTypeBean).select = true
                    nowType = (adapter.data[i] as FreeTypeBean).type
                } else {
                    (adapter.data[i] as FreeTypeBean).select = false
                }
            }
            // A full refresh redraws both the previously selected row and the newly selected one.
            adapter.notifyDataSetChanged()
        }
    }

    fun setListener(listener: SingleParameterListener<Int>): SelectFreeTypeDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_select_free_type
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        rvFreeType = view?.findViewById(R.id.rv_free_type)
        list.add(FreeTypeBean(1, "AI聊天", true))
        list.add(FreeTypeBean(2, "AI创作", false))
        list.add(FreeTypeBean(3, "AI助理", false))
        list.add(FreeTypeBean(4, "AI工具", false))
        rvFreeType?.layoutManager = GridLayoutManager(requireContext(), 1)
        rvFreeType?.adapter = adapter
        adapter.setNewInstance(list)
    }

}
