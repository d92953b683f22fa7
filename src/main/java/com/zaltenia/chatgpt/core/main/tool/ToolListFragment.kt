/*
 * Shows the tools of one category in a one-column list and opens a chat screen when a tool is
 * tapped. The start factory puts the category item and a position into the arguments, and
 * initIntentData reads them back. initData builds the adapter. initResume asks the view model for
 * that category's tools whenever the list is still empty. The result observer then either fills
 * the adapter or shows an empty view whose button opens the wish editor.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zaltenia.base.BaseActivity
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolAdapter
import com.zaltenia.chatgpt.core.main.tool.bean.ToolItem
import com.zaltenia.chatgpt.core.main.tool.bean.ToolTypeBean
import com.zaltenia.chatgpt.core.wish.EditWishActivity
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.FragmentToolListBinding

class ToolListFragment : BaseMvvmFragment<FragmentToolListBinding, ToolViewModel>() {
    override fun getLayout() = R.layout.fragment_tool_list

    private var bean: ToolTypeBean.Item? = null
    private var position = 0
    private var adapter: ToolAdapter? = null
    var emptyView: View? = null

    override fun initResume() {
        // Fetching happens only while the adapter exists and holds no items, so coming back after
        // a successful load does not reload; bean must already be set, because its id is forced
        // non-null.
        if (adapter != null && (adapter!!.data == null || adapter!!.data!!.size == 0)) {
            viewModel.getAssistantsByType(bean?.id!!)
        }
    }

    override fun initIntentData() {
        bean = arguments?.getSerializable(TOOL_BEAN) as ToolTypeBean.Item
        // The position falls back to -1 when the key is missing from the arguments.
        position = arguments?.getInt(TOOL_POSITION, -1)!!
    }

    override fun useEventBus(): Boolean = false

    override fun initData() {
        adapter = ToolAdapter(requireActivity() as BaseActivity, false)
        // A span count of 1 lays the tools out in a single column.
        binding.rvToolContent.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.rvToolContent.adapter = adapter
    }

    override fun initView() {
        // Passing the list as parent with attachToRoot false gives the view layout params without
        // attaching it; the adapter attaches it when it is set as the empty view.
        emptyView = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_create_empty_view, binding.rvToolContent, false
        )
        emptyView?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(EditWishActivity::class.java)
            }
        })
    }

    override fun initListener() {
        adapter?.setOnItemClickListener{quickAdapter, _, index ->
            val itemData = quickAdapter.data[index] as ToolItem
            ToolChatActivity.start(requireActivity(),itemData.id, itemData.name,itemData.firstContent,itemData.answer,itemData.subName)
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getToolByTypeResult.observe(this){
            it?.let {
                // A non-empty list replaces the adapter data, while an empty list keeps the old
                // data and shows the empty view; a null result is ignored.
                if (it.list.size > 0){
                    adapter?.setNewInstance(it.list)
                }else{
                    adapter?.setEmptyView(emptyView!!)
                }
            }
        }
    }

    companion object {
        private const val TOOL_BEAN = "tool_bean"
        private const val TOOL_POSITION = "tool_position"

        /**
         * 启动当前界面
         */
        @JvmStatic
        fun start(toolTypeBean: ToolTypeBean.Item, position: Int): ToolListFragment {
            val fragment = ToolListFragment()
            // Values kept in the fragment's arguments Bundle are restored when Android re-creates
            // the fragment, which constructor parameters would not be.
            val args = Bundle()
            args.putSerializable(TOOL_BEAN, toolTypeBean)
            args.putInt(TOOL_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }
}
