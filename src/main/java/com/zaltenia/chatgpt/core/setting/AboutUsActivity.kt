/*
 * Shows the app name, version and logo, plus an ICP filing number when ConfigManager has one.
 * Tapping the version check asks AboutUsViewModel for version info, and its updateResult observer
 * reports when no update exists. All clicks go through OnFastClickListener, and a hidden logo-tap
 * counter toasts the channel details.
 */
package com.zaltenia.chatgpt.core.setting

import android.text.TextUtils
import android.view.View

import com.zaltenia.base.MyApplication
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.setting.dialog.AboutUsViewModel
import com.zaltenia.config.ConfigManager
import com.zaltenia.module.h5.H5Activity
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.toast.ToastUtil

import sw.app.R
import sw.app.databinding.ActivityAboutUsBinding

class AboutUsActivity : BaseMvvmActivity<ActivityAboutUsBinding, AboutUsViewModel>() {


    override fun getLayout(): Int = R.layout.activity_about_us
    override fun initIntentData() {

    }

    override fun initResume() {

    }

    override fun initData() {
    }

    override fun initView() {
        initTitle("关于我们")
        binding.tvAppName.text = AppInfoUtils.getAppName(MyApplication.getInstance())
        binding.tvVersion.text = AppInfoUtils.getVersionName(this)
        binding.ivAppLogo.setImageResource(ConfigManager.getInstance().LOGO_RES_ID)
        // The ICP row appears only when a value is configured; otherwise it is hidden so no bare
        // label shows.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().ICP)){
            binding.tvIcp.visibility = View.VISIBLE
            binding.tvIcp.text = "ICP备案号："+ConfigManager.getInstance().ICP
        } else {
            binding.tvIcp.visibility = View.GONE
        }
    }

    override fun initListener() {
        // Tapping the ICP number opens the filing registry page in H5Activity.
        binding.tvIcp.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                H5Activity.start(this@AboutUsActivity, "https://beian.miit.gov.cn")
            }
        })
        binding.ivAppLogo.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The counter lives in a field, so taps add up until the tenth one, which resets
                // it to zero and toasts the channel and sub-channel.
                clickNum++
                if (clickNum == 10){
                    clickNum  = 0
                    ToastUtil.show(ChannelHelper.getChannel()+" "+ChannelHelper.getSubChannel(this@AboutUsActivity))
                }
            }
        })
        binding.tvCheckVersion.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The activity is passed in as the context for the request.
                viewModel.getVersionInfo(this@AboutUsActivity)
            }
        })
    }

    /**
     * Although it is declared after initListener, the field is set to zero when the activity is
     * built, before any click can reach it.
     */
    private var clickNum = 0

    override fun initResponseListener() {
        super.initResponseListener()
        // Only a null result is handled here, with a toast saying the app is up to date; a
        // non-null bean does nothing in this observer.
        viewModel.updateResult.observe(this){ bean ->
            if (bean == null){
                ToastUtil.showAtCenter("已经是最新版本")
            }
        }
    }

}
