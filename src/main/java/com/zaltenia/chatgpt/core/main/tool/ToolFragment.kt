/*
 * Loads the tool categories once. When they arrive, a page adapter with one page per category is
 * set on the pager, and the tab bar is attached to it with each tab titled by its category name.
 */
package com.zaltenia.chatgpt.core.main.tool

import com.google.android.material.tabs.TabLayoutMediator
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.main.tool.tab.ToolTabAdapter
import com.zaltenia.chatgpt.core.search.SearchActivity
import sw.app.R
import sw.app.databinding.FragmentToolBinding

/** The tools tab: one page of tools per category, and the search entry. */
class ToolFragment : BaseMvvmFragment<FragmentToolBinding, ToolViewModel>() {
    override fun getLayout() = R.layout.fragment_tool

    override fun initData() {
        viewModel.getAIToolTypes()
    }

    override fun initListener() {
        binding.tvSearch.setOnClickListener { startActivity(SearchActivity::class.java) }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getAIToolTypesResult.observe(this) { types ->
            if (types == null) return@observe
            binding.viewPager.adapter = ToolTabAdapter(requireActivity(), types.list)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i -> tab.text = types.list[i].name }.attach()
        }
    }
}
