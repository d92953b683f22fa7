/*
 * Shows up to PAGE_SIZE points-history rows, split by sign between two tabs. start stores the
 * tab's flag in the arguments. initData asks the view model for page 1, and the observer filters
 * the point-list result by that flag before handing it to the adapter.
 */
package com.zaltenia.chatgpt.core.text_video.score.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.base.BaseFragment
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.text_video.score.ScoreViewModel
import com.zaltenia.chatgpt.core.text_video.score.bean.PointListBean
import sw.app.R
import sw.app.databinding.FragmentScoreRecordListBinding

/** One tab of the points history: purchases (status false, positive points) or spending (status true, negative). */
class ScoreRecordListFragment : BaseMvvmFragment<FragmentScoreRecordListBinding, ScoreViewModel>() {

    private val adapter = object : BaseQuickAdapter<PointListBean.Item, BaseViewHolder>(R.layout.item_score_record) {
        override fun convert(holder: BaseViewHolder, item: PointListBean.Item) {
            // Positive points get a plus sign: 30 shows as "+30", -10 as "-10", and 0 stays "0".
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_point, if (item.point > 0) "+${item.point}" else item.point.toString())
                .setText(R.id.tv_time, item.createTime)
        }
    }

    override fun getLayout() = R.layout.fragment_score_record_list

    override fun initView() {
        binding.rvScoreRecord.layoutManager = LinearLayoutManager(requireContext())
        binding.rvScoreRecord.adapter = adapter
    }

    override fun initData() {
        viewModel.getPointList(1, PAGE_SIZE)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Read here, so the fragment must be created through start or requireArguments throws.
        val spending = requireArguments().getBoolean(STATUS)
        viewModel.getPointListResult.observe(this) {
            // A row is kept when its negativity matches the flag: spending true keeps -10, while
            // false keeps 30 and also 0; a null list clears the adapter.
            it?.let { bean -> adapter.setList(bean.list?.filter { item -> (item.point < 0) == spending }) }
        }
    }

    companion object {
        private const val STATUS = "status"
        private const val PAGE_SIZE = 50

        @JvmStatic
        fun start(status: Boolean): BaseFragment = ScoreRecordListFragment().apply {
            arguments = Bundle().apply { putBoolean(STATUS, status) }
        }
    }
}
