/*
 * Lists the user's saved collection entries with paging, pull-to-refresh, per-item delete,
 * clear-all and a tap-through to CollectionDetailActivity. Requests go through
 * CollectionViewModel, and three LiveData observers in initResponseListener update the adapter.
 * The page and isLoadMore fields are shared by the load-more and refresh listeners and by the list
 * observer. The observer uses isLoadMore to decide whether a result is appended to the list or
 * replaces it.
 */
package com.zaltenia.chatgpt.core.collect

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.collect.adapter.CollectionAdapter
import com.zaltenia.chatgpt.core.collect.bean.CollectionListBean
import com.zaltenia.chatgpt.core.collect.dialog.CollectionDeleteAllDialog
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityCollectionListBinding

class CollectionListActivity : BaseMvvmActivity<ActivityCollectionListBinding, CollectionViewModel>() {

    lateinit var adapter: CollectionAdapter

    /**
     * Set only by the load-more listener and cleared once its page is appended, so every other
     * fetch replaces the list.
     */
    private var isLoadMore: Boolean = false
    private var page: Int = 1
    /**
     * A returned page shorter than this marks the end of the data.
     */
    private var pageSize: Int = 20

    override fun initIntentData() {
    }

    override fun initResume() {

        // Requests the first page again each time the screen resumes, so the list reflects the
        // server on return.
        page = 1
        viewModel.getMsgCollections(1, pageSize)
    }

    override fun getLayout(): Int {
        return R.layout.activity_collection_list
    }

    override fun initData() {

        adapter = CollectionAdapter()

        binding.rvCollectionFeedback.layoutManager = LinearLayoutManager(this)

        binding.rvCollectionFeedback.adapter = adapter
        viewModel.getMsgCollections(1, pageSize)
    }

    override fun initView() {

        binding.toolbar.tvRight.visibility = View.VISIBLE

        binding.toolbar.tvRight.text = "清空"

        binding.toolbar.tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_collect_delete_all,
            0,
            0,
            0
        )

        binding.toolbar.toolbarTitle.text = "我的收藏"

        // Inflated against the RecyclerView without being attached to it. The adapter shows it
        // whenever its data is empty, with its own text and the wish button hidden.
        val inflate = LayoutInflater.from(this).inflate(R.layout.empty_wish_list, binding.rvCollectionFeedback, false)

        adapter.setEmptyView(inflate)
        inflate.findViewById<TextView>(R.id.tv_empty_recycle_view_data).text = "暂无收藏记录"
        inflate.findViewById<TextView>(R.id.tv_empty_add_wish).visibility = View.GONE
    }

    override fun initListener() {

        adapter.loadMoreModule.setOnLoadMoreListener {

            isLoadMore = true
            // page advances before the request, so the first load-more after page 1 asks for page
            // 2.
            page++
            viewModel.getMsgCollections(page, pageSize)
        }

        binding.refreshLayout.setOnRefreshListener {

            page = 1
            isLoadMore = false
            viewModel.getMsgCollections(page, pageSize)
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })


        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {

                // The clear-all dialog is shown only when the adapter holds items.
                if (!adapter.data.isNullOrEmpty())
                    DialogHelper.show(
                        this@CollectionListActivity,
                        CollectionDeleteAllDialog().setListener(object : SingleListener {
                            override fun onConfirm() {

                                viewModel.deleteAllMsgCollections()
                            }

                        })
                    )

            }

        })


        adapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {

                R.id.cl_main -> {

                    // Title, question and answer are force-unwrapped because start takes non-null
                    // strings.
                    var itemBean = adapter.data[position] as CollectionListBean.Item

                    CollectionDetailActivity.start(
                        this,
                        itemBean.id,itemBean.type,
                        itemBean.title!!,
                        itemBean.question!!,
                        itemBean.answer!!
                    )

                }
                R.id.rl_delete -> {

                    viewModel.deleteMsgCollectionById(adapter.data[position] as CollectionListBean.Item)
                }

            }
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()


        viewModel.getMsgCollectionsResult.observe(this) {

            // Any result ends a running pull-to-refresh, whether or not it carries data.
            if (binding.refreshLayout.isRefreshing)
                binding.refreshLayout.finishRefresh()

            if (it != null) {

                if (!it.list.isNullOrEmpty()) {

                    if (isLoadMore) {

                        adapter.addData(it.list!!)
                        isLoadMore = false
                    } else {

                        adapter.setNewInstance(it.list)

                    }


                    // With pageSize 20, a 12-item page calls loadMoreEnd and stops further
                    // loading. A full 20-item page calls loadMoreComplete, so the next scroll to
                    // the bottom requests page+1.
                    if (it.list?.size!! < pageSize) {

                        adapter.loadMoreModule.loadMoreEnd()
                    } else {

                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }else{
                    if (isLoadMore) {

                        isLoadMore = false
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {

                        adapter.setNewInstance(it.list)
                    }

                }

            }

        }

        viewModel.deleteAllMsgCollectionsResult.observe(this){

            if (it){
                ToastUtil.show("删除成功")
                // After a successful clear, page 1 is fetched again to refresh the list.
                page = 1
                viewModel.getMsgCollections(1, pageSize)
            }

        }
        viewModel.deleteMsgCollectionByIdResult.observe(this){

            // The result is the deleted item, which is removed from the adapter locally instead of
            // reloading the list.
            if (it!=null){
                adapter.remove(it)
            }

        }
    }

}
