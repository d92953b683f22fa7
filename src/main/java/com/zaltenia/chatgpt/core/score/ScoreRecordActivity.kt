/*
 * Shows the points record screen with two tabs, top-ups and spending, built from
 * ScoreRecordTypeBean entries. ScoreRecordTabHelper binds these entries to the tab layout and the
 * pager.
 */
package com.zaltenia.chatgpt.core.score

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.text_video.score.ScoreViewModel
import com.zaltenia.chatgpt.core.text_video.score.bean.ScoreRecordTypeBean

import sw.app.R
import sw.app.databinding.ActivityScoreRecordBinding

class ScoreRecordActivity : BaseMvvmActivity<ActivityScoreRecordBinding, ScoreViewModel>() {
    private var list: ArrayList<ScoreRecordTypeBean> = ArrayList()

    override fun getLayout(): Int = R.layout.activity_score_record

    override fun initIntentData() {
    }

    override fun initView() {
        initTitle("积分记录")
        // The tab labels come from ScoreRecordTabHelper.getTabText by position, which covers only
        // 0 and 1, so this list must hold exactly these two entries in this order.
        list.add(ScoreRecordTypeBean("充值购买",false))
        list.add(ScoreRecordTypeBean("积分消耗",true))
        binding.apply {
            ScoreRecordTabHelper(this@ScoreRecordActivity, list).init(tabLayout, viewPagerPaintRecord)
        }
    }

    override fun initListener() {
    }

    override fun initData() {
        initToolBar()
    }


    override fun initResponseListener() {
        super.initResponseListener()
    }

    override fun initResume() {
    }
}
