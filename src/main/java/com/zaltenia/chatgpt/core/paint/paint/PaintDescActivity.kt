/*
 * Shows the keyword catalogue. A row of tabs is at the top, and tapping one marks it as the only
 * selected tab and lists its keyword groups below. The first tab is selected once the catalogue
 * loads.
 */
package com.zaltenia.chatgpt.core.paint.paint

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintDescFirstAdapter
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintDescTabOneAdapter
import sw.app.R
import sw.app.databinding.ActivityPaintDescBinding

/** The prompt builder: pick a tab, then keywords (PaintDescFirstAdapter posts each pick to PaintActivity). */
class PaintDescActivity : BaseMvvmActivity<ActivityPaintDescBinding, PaintViewModel>() {
    private val tabs = PaintDescTabOneAdapter()
    private val groups = PaintDescFirstAdapter()

    override fun getLayout(): Int = R.layout.activity_paint_desc

    override fun initIntentData() {}

    override fun initView() {
        initTitle("描述词生成")
        binding.rvDescTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvDescTab.adapter = tabs
        binding.rvDescGroup.layoutManager = LinearLayoutManager(this)
        binding.rvDescGroup.adapter = groups
    }

    override fun initData() {
        viewModel.descResult.observe(this) { bean ->
            tabs.setList(bean?.list)
            // Only when the catalogue has at least one tab; otherwise nothing is selected and the
            // groups stay empty.
            bean?.list?.firstOrNull()?.let { select(0) }
        }
        viewModel.getDesc()
    }

    private fun select(position: Int) {
        // Clears every other tab, so exactly one is selected.
        tabs.data.forEachIndexed { i, it -> it.isSelect = i == position }
        tabs.notifyDataSetChanged()
        groups.setList(tabs.data[position].list)
    }

    override fun initListener() {
        tabs.setOnItemClickListener { _, _, position -> select(position) }
    }

    override fun initResume() {}
}
