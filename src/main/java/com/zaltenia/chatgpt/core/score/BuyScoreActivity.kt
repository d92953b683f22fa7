package com.zaltenia.chatgpt.core.score

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.text_video.score.ScoreViewModel

import sw.app.R
import sw.app.databinding.ActivityBuyScoreBinding

//购买积分页
class BuyScoreActivity :BaseMvvmActivity<ActivityBuyScoreBinding, ScoreViewModel>() {


    /**
     * Only the layout is shown; every init hook below is empty.
     */
    override fun getLayout(): Int =R.layout.activity_buy_score

    override fun initIntentData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initResume() {
    }
}
