/*
 * Loads the writing categories once in initData and turns each into a tab tagged with its category
 * id. Selecting a tab fetches that category's templates, which replace the list's contents.
 * Tapping a template opens its detail screen with its id and title, and the search and record
 * texts open their own screens.
 */
package com.zaltenia.chatgpt.core.main.create

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.create.CreateDetailActivity
import com.zaltenia.chatgpt.core.create.CreateRecordActivity
import com.zaltenia.chatgpt.core.create.CreateViewModel
import com.zaltenia.chatgpt.core.search.SearchActivity
import com.zaltenia.chatgpt.core.search.adapter.SearchCreateAdapter
import sw.app.R
import sw.app.databinding.FragmentCreateBinding

/** The AI-writing tab: the writing categories as tabs, the chosen one's templates, the search entry and the user's creations. */
class CreateFragment : BaseMvvmFragment<FragmentCreateBinding, CreateViewModel>() {
    private val adapter = SearchCreateAdapter()

    override fun getLayout() = R.layout.fragment_create

    override fun initView() {
        binding.rvCreate.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCreate.adapter = adapter
    }

    override fun initData() {
        viewModel.getAICreateTypes()
    }

    override fun initListener() {
        binding.tvSearch.setOnClickListener { startActivity(SearchActivity::class.java) }
        binding.tvRecord.setOnClickListener { startActivity(CreateRecordActivity::class.java) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Relies on every tab carrying its category id as an Int tag, as set when the types
            // arrive.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.getAICreateListsByType(tab.tag as Int)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            CreateDetailActivity.start(requireActivity(), item.id, item.title)
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Adding the first tab to an empty TabLayout selects it. With the listener already
        // registered, that fires onTabSelected and loads the first category without a separate
        // call.
        viewModel.getAICreateTypeResult.observe(this) { types ->
            types?.list?.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.name).setTag(it.id)) }
        }
        // A failed load publishes null, which empties the list.
        viewModel.getAICreateListsByTypeResult.observe(this) { adapter.setNewInstance(it?.list) }
    }
}
