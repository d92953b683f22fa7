/*
 * Shows the user's portraits in a single-column grid and refreshes them on every resume by asking
 * the view model to query portraits. The result observer keeps only items with status 1. When at
 * least one item is kept, it appends a blank bean as the last row; otherwise it shows an inflated
 * empty view whose button opens the creation screen. Tapping an item with a non-empty imgUrl opens
 * the update screen and closes this list; any other item shows a toast.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.voice.adapter.VoicePortraitListAdapter
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.widget.OnFastClickListener
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityMyPortraitBinding

class VoicePortraitListActivity : BaseMvvmActivity<ActivityMyPortraitBinding, VoicePortraitViewModel>() {

    /**
     * Set in initData; the listener and the observer read it, so both rely on initData having run
     * first.
     */
    lateinit var adapter: VoicePortraitListAdapter
    /**
     * Built in initView and force-unwrapped by the observer, so initView must run before any query
     * result arrives.
     */
    var emptyView: View? = null
    private var beans = ArrayList<VoicePortraitItemBean>()

    override fun initResume() {
        viewModel.queryPortraitUser()
    }

    override fun initIntentData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_portrait
    }

    //初始化数据
    override fun initData() {
        adapter = VoicePortraitListAdapter()
        binding.rvMyPortrait.layoutManager = GridLayoutManager(this, 1)
        binding.rvMyPortrait.adapter = adapter
    }

    override fun initView() {
        initTitle("自定义场景列表")
        emptyView = LayoutInflater.from(this)
            .inflate(R.layout.layout_portrait_empty_view, binding.rvMyPortrait, false)
        val tvEmpty = emptyView?.findViewById<TextView>(R.id.tv_no_data_tip)
        tvEmpty?.text = "暂无内容 快去添加自定义角色吧"
        emptyView?.findViewById<TextView>(R.id.tv_confirm)?.text = "添加角色"
        emptyView?.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(VoicePortraitCreateActivity::class.java)
            }

        })
    }

    override fun initListener() {
        // Only items whose imgUrl is non-empty lead to editing.
        adapter.setOnItemClickListener { _, _, position ->
            if (!TextUtils.isEmpty(adapter.data[position].imgUrl)) {
                VoicePortraitUpdateActivity.start(this, adapter.data[position])
                // Finishing here keeps the list off the back stack behind the update screen.
                finish()
            } else {
                ToastUtil.showAtCenter("即将开放，敬请期待")
            }
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.queryPortraitResult.observe(this) {
            // A null or empty list goes straight to the empty view.
            if (it?.list != null && it.list!!.size > 0) {
                // The query runs on every resume, so start from a fresh list
                beans = ArrayList()
                for (item in it.list!!) {
                    // For statuses [1, 0, 1], two beans are kept and the placeholder makes three
                    // rows.
                    if (item.status == 1) {
                        beans.add(item)
                    }
                }

                if (beans.isEmpty()) {
                    adapter.setEmptyView(emptyView!!)
                    // Clearing the data lets the adapter display the empty view.
                    adapter.setNewInstance(null)
                } else {
                    // The trailing blank bean is added only when real items exist.
                    beans.add(VoicePortraitItemBean())
                    adapter.setNewInstance(beans)
                }

            } else {
                adapter.setEmptyView(emptyView!!)
                adapter.setNewInstance(null)
            }

        }

    }
}
