/*
 * Lets the user search assistants, creations and tools by title, starting from a list of hot
 * searches. initView wires four lists to their adapters, observes three LiveData results of
 * SearchViewModel and requests the hot list. A typed query or a tapped hot entry goes through
 * search, which hides the hot list and fires two separate requests. Each of the two replies
 * updates its own lists and then rechecks the empty label. Taps on results open the matching chat
 * or detail screen with that item's fields.
 */
package com.zaltenia.chatgpt.core.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.create.CreateDetailActivity
import com.zaltenia.chatgpt.core.main.assistant.AssistantChatActivity
import com.zaltenia.chatgpt.core.main.tool.ToolChatActivity
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolAdapter
import com.zaltenia.chatgpt.core.search.adapter.HotAdapter
import com.zaltenia.chatgpt.core.search.adapter.SearchAssistantAdapter
import com.zaltenia.chatgpt.core.search.adapter.SearchCreateAdapter

import sw.app.R
import sw.app.databinding.ActivitySearchBinding

/**
 * Screen bound to activity_search: hot searches, then assistants, creations and tools matching the query;
 * its data, intent-data and resume hooks do nothing.
 */
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding,SearchViewModel>() {
    private val hotAdapter = HotAdapter()
    private val assistantAdapter by lazy { SearchAssistantAdapter(this) }
    private val createAdapter = SearchCreateAdapter()
    private val toolAdapter by lazy { ToolAdapter(this, true) }

    override fun initView() {
        binding.rvHot.layoutManager = LinearLayoutManager(this)
        binding.rvHot.adapter = hotAdapter
        binding.rvAssistant.layoutManager = LinearLayoutManager(this)
        binding.rvAssistant.adapter = assistantAdapter
        binding.rvCreate.layoutManager = LinearLayoutManager(this)
        binding.rvCreate.adapter = createAdapter
        binding.rvTool.layoutManager = LinearLayoutManager(this)
        binding.rvTool.adapter = toolAdapter
        // Each hot-search reply replaces the whole hot list.
        viewModel.searchHotResult.observe(this) { hotAdapter.setNewInstance(it?.list) }
        viewModel.searchResult.observe(this) {
            assistantAdapter.setNewInstance(it?.assistList)
            createAdapter.setNewInstance(it?.createList)
            // Runs after this reply and again after the tool reply, so the label reflects
            // whichever lists have arrived; until the other reply comes, its adapter still shows
            // the previous query's data.
            showEmpty()
        }
        viewModel.getToolByNameResult.observe(this) { toolAdapter.setNewInstance(it?.list); showEmpty() }
        // Hot searches are requested once, when the view is set up.
        viewModel.getSearchHotData()
    }

    /** Nothing found among assistants, creations and tools. */
    private fun showEmpty() {
        binding.tvEmpty.visibility =
            if (assistantAdapter.data.isEmpty() && createAdapter.data.isEmpty() && toolAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Both requests use the same title. The hot list is hidden here and nothing in this screen
     * shows it again. An empty title still sends both requests.
     */
    private fun search(title: String) {
        binding.rvHot.visibility = View.GONE
        viewModel.search(title)
        viewModel.getToolByName(title)
    }

    override fun initListener() {
        // The query is trimmed, so input of only spaces searches with an empty title.
        binding.tvSearch.setOnClickListener { search(binding.etSearch.text.toString().trim()) }
        // Copies the tapped title into the edit box so the box matches the query; a null title is
        // searched as an empty string.
        hotAdapter.setOnItemClickListener { _, _, position ->
            binding.etSearch.setText(hotAdapter.data[position].title)
            search(hotAdapter.data[position].title ?: "")
        }
        assistantAdapter.setOnItemClickListener { _, _, position ->
            val item = assistantAdapter.data[position]
            AssistantChatActivity.start(this, item.id, item.title, item.subTitle)
        }
        createAdapter.setOnItemClickListener { _, _, position ->
            CreateDetailActivity.start(this, createAdapter.data[position].id, createAdapter.data[position].title)
        }
        // The tool chat needs six fields from the tapped item, not only its id and name.
        toolAdapter.setOnItemClickListener { _, _, position ->
            val item = toolAdapter.data[position]
            ToolChatActivity.start(this, item.id, item.name, item.firstContent, item.answer, item.subName)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun initData() {

    }

    override fun initIntentData() {

    }

    override fun initResume() {

    }
}
