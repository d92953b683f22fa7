/*
 * Lists the user's creations page by page. load stores the page number before asking the view
 * model. The single list observer uses that stored number to choose between replacing and
 * appending rows. Load-more asks for page + 1, and a page shorter than PAGE_SIZE ends paging.
 * Deleting a row sends its id to the server and, on success, reloads from page 1 instead of
 * removing the row locally.
 */
package com.zaltenia.chatgpt.core.create

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.create.bean.CreateRecordBean
import sw.app.R
import sw.app.databinding.ActivityCreateRecordBinding

/** The user's creations, a page at a time, each with its delete button. */
class CreateRecordActivity : BaseMvvmActivity<ActivityCreateRecordBinding, CreateViewModel>() {
    private val adapter = RecordAdapter()
    private var page = 1

    override fun getLayout() = R.layout.activity_create_record

    override fun initView() {
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = adapter
    }

    override fun initData() = load(1)

    /**
     * The page is stored before the request so the result observer can tell a first page (replace)
     * from a later one (append).
     */
    private fun load(page: Int) {
        this.page = page
        viewModel.getUserAICreateLists(page, PAGE_SIZE)
    }

    override fun initListener() {
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        // The delete view is the only registered child id, so every child click deletes that row's
        // id, sent as a one-element array.
        adapter.setOnItemChildClickListener { _, _, position -> viewModel.getDeleteAICreate(intArrayOf(adapter.data[position].id)) }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getUserAICreateListsResult.observe(this) { bean ->
            val list = bean?.list ?: arrayListOf()
            if (page == 1) adapter.setNewInstance(list) else adapter.addData(list)
            // With PAGE_SIZE 20, a page of 20 rows keeps load-more armed while 7 rows end it. When
            // the total is an exact multiple of 20, one more request returns fewer rows and ends
            // it.
            if (list.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            // Checked against all loaded rows rather than this page, so an empty later page does
            // not show the empty text.
            binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
        // Reloading page 1 replaces the whole list, which drops any pages loaded beyond the first.
        viewModel.getDeleteAICreateResult.observe(this) { if (it) load(1) }
    }

    override fun initIntentData() {}
    override fun initResume() {}

    private class RecordAdapter : BaseQuickAdapter<CreateRecordBean.Item, BaseViewHolder>(R.layout.item_create_record), LoadMoreModule {
        init {
            addChildClickViewIds(R.id.tv_delete)
        }

        override fun convert(holder: BaseViewHolder, item: CreateRecordBean.Item) {
            holder.setText(R.id.tv_record_title, item.title)
                .setText(R.id.tv_record_content, item.content)
                .setText(R.id.tv_record_answer, item.answer)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
