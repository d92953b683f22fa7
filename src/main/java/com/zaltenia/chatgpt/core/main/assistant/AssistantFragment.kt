/*
 * Lists assistants by reusing SearchViewModel. initData runs a search with an empty keyword, and
 * every search result replaces the rows with its assistant list. Tapping a row opens
 * AssistantChatActivity with that row's id, title and subtitle. The search field only opens
 * SearchActivity.
 */
package com.zaltenia.chatgpt.core.main.assistant

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.BaseActivity
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.search.SearchActivity
import com.zaltenia.chatgpt.core.search.SearchViewModel
import com.zaltenia.chatgpt.core.search.adapter.SearchAssistantAdapter
import sw.app.R
import sw.app.databinding.FragmentAssistantBinding

/** The assistants tab: every assistant (the search's list without a title), and the search entry. */
class AssistantFragment : BaseMvvmFragment<FragmentAssistantBinding, SearchViewModel>() {
    /**
     * Lazy because requireActivity is valid only once the fragment is attached. The cast requires
     * the host to be a BaseActivity.
     */
    private val adapter by lazy { SearchAssistantAdapter(requireActivity() as BaseActivity) }

    override fun getLayout() = R.layout.fragment_assistant

    override fun initView() {
        binding.rvAssistant.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAssistant.adapter = adapter
    }

    override fun initData() {
        viewModel.search("")
    }

    override fun initListener() {
        binding.tvSearch.setOnClickListener { startActivity(SearchActivity::class.java) }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            AssistantChatActivity.start(requireActivity(), item.id, item.title, item.subTitle)
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.searchResult.observe(this) { adapter.setNewInstance(it?.assistList) }
    }
}
