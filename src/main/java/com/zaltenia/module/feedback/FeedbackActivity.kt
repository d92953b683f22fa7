/*
 * Feedback screen. It checks the entered content and phone number, then passes them to
 * FeedBackViewModel.feedback. It observes feedbackResult and closes with a toast when the result
 * is true. The toolbar's right button opens the user's feedback history as an H5 page, keyed by
 * the stored uid. When the global ad switch is on, an info-flow ad is loaded into flAd, and it is
 * released in onDestroy.
 */
package com.zaltenia.module.feedback

import android.text.TextUtils
import android.view.View

import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.InfoFlowAdHelper
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.module.h5.H5Activity
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil

import sw.app.R
import sw.app.databinding.ActivityFeedbackBinding

class FeedbackActivity:BaseMvvmActivity<ActivityFeedbackBinding,FeedBackViewModel>() {
    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun initIntentData() {

    }

    override fun initView() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                finish()
            }

        })

        binding.toolbar.toolbarTitle.text="意见反馈"
        binding.toolbar.tvRight.text="反馈记录"
        binding.toolbar.tvRight.visibility=View.VISIBLE
        // The ad is loaded only when AdConfig.OPEN_AD is true. Otherwise flAd stays empty.
        if (AdConfig.OPEN_AD){
            InfoFlowAdHelper.initAd(this,3003,binding.flAd)
        }

    }

    override fun initListener() {
        binding.tvOk.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The predicate trims every character at or below a space, which covers control
                // characters as well as spaces.
                val content = binding.etContent.text.toString().trim { it <= ' ' }
                val phone = binding.etPhone.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showAtCenter("请输入反馈内容")
                    return
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showAtCenter("请输入联系方式")
                    return
                }

                // Only the length is checked, and 7 to 13 characters inclusive pass. An 11-digit
                // number passes, while 6 or 14 characters are rejected. Non-digit characters are
                // not checked.
                if (phone.length < 7 || phone.length > 13) {
                    ToastUtil.showAtCenter("请输入正确的联系方式")
                    return
                }


                // Inside the anonymous listener, this refers to the listener, so the activity is
                // named explicitly.
                viewModel.feedback(this@FeedbackActivity,phone, content)
            }

        })

        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                startFeedbackList()
            }

        })

    }

    /**
     * 前往反馈列表
     */
    private fun startFeedbackList(){
        // The history URL carries the current uid and type=2.
        H5Activity.start(this,"http://www.app.example/static/html/app/index.html#/pages/reply/list?uid="
                + SpUser.getUserInfo().uid + "&type=2")

    }

    override fun initResume() {

    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.feedbackResult.observe(this){
            // A false result leaves the screen open and shows nothing here.
            if (it){
                ToastUtil.showAtCenter("反馈成功，我们会尽快处理")
                this.finish()
            }

        }

    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad views are removed from the container before the manager releases the shared
        // info-flow ad.
        binding.flAd?.removeAllViews()
        AdManage.getInstance()?.releaseInfoFlowAd()

    }



}
