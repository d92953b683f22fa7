/*
 * Shows text-to-video drafts page by page. page starts at 1, and load-more increments it before
 * asking for the next page. The list observer replaces rows on page 1 and appends them otherwise.
 * A successful delete removes only the matching row, found by the id echoed back in the result
 * pair, so the other loaded pages stay in place.
 */
package com.zaltenia.chatgpt.core.draft

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.draft.adapter.DraftAdapter
import com.zaltenia.chatgpt.core.text_video.bean.QueryVideoBean
import sw.app.R
import sw.app.databinding.ActivityDraftListBinding

/** "草稿箱": the user's text-to-video drafts, a page at a time; a row's delete removes it on the server. */
class DraftListActivity : BaseMvvmActivity<ActivityDraftListBinding, DraftViewModel>() {

    private val adapter = DraftAdapter()
    private var page = 1

    override fun getLayout() = R.layout.activity_draft_list

    override fun initIntentData() {
    }

    override fun initView() {
        initTitle("草稿箱")
        binding.rvDraft.layoutManager = LinearLayoutManager(this)
        binding.rvDraft.adapter = adapter
        adapter.setEmptyView(TextView(this).apply { text = "暂无草稿" })
    }

    override fun initListener() {
        // The pre-increment happens before the call, so the observer already sees the new page
        // number when that page arrives.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.queryVideoList(++page, PAGE_SIZE) }
        adapter.setOnItemChildClickListener { _, _, position ->
            val id = (adapter.data[position] as QueryVideoBean.Data).id
            // The row id is passed in both parameters; the result's first value is matched against
            // row ids below.
            viewModel.deleteVideoInfoById(id, id)
        }
    }

    override fun initData() {
        viewModel.queryVideoList(page, PAGE_SIZE)
    }

    override fun initResume() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.queryVideoListResult.observe(this) {
            val list = it?.list ?: ArrayList()
            if (page == 1) adapter.setList(list) else adapter.addData(list)
            // With PAGE_SIZE 20, a page of 20 keeps load-more armed and anything shorter ends it.
            if (list.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
        viewModel.deleteVideoInfoByIdResult.observe(this) {
            if (it.second) {
                // The row is found by id rather than by the tapped position, so the right row goes
                // even if the list changed between the tap and the reply.
                val index = adapter.data.indexOfFirst { d -> (d as QueryVideoBean.Data).id == it.first }
                if (index >= 0) adapter.removeAt(index)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
