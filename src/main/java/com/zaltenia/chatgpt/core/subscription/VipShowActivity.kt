/*
 * Shows the user's avatar, name, points and membership badge, refreshed from the SpUser cache on
 * every resume. The cached status picks the branch: 3 shows a permanent membership at once, 2 asks
 * the view model for the member level, and any other value shows the default "open membership"
 * state. The level observer maps the returned type to a label and image through setMember. The
 * points observer rewrites the score from the cache once the refresh answers.
 */
package com.zaltenia.chatgpt.core.subscription

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.score.BuyScoreActivity
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser

import sw.app.R
import sw.app.databinding.ActivityVipShowBinding

class VipShowActivity : BaseMvvmActivity<ActivityVipShowBinding, SubscriptionViewModel>() {

    /**
     * The title is set here as well; initView sets it again only when it is still empty.
     */
    override fun initIntentData() {
        initTitle("权益中心")
    }

    /**
     * This runs on every return to the screen, so the cached user data is read again each time.
     */
    override fun onResume() {
        super.onResume()
        initUserView()
    }

    private fun initUserView() {
        ImageUtils.loadImg(binding.ivUserIcon, SpUser.getUserInfo().imgUrl)
        binding.tvUserName.text = SpUser.getUserInfo().name
        // The cached points appear immediately, and getUserPointResult later overwrites this text.
        binding.tvUserScore.text = SpUser.getUserPoint().toString()
        viewModel.getUserPoint()
        when (SpUser.getStatus()) {
            // Here the label and image are not known yet. They arrive through
            // getMemberLevelResult, so only the text colour is set now.
            2 -> {
                // 会员等级由接口返回后再展示
                binding.tvVipStatus.setTextColor(resources.getColor(R.color.yellow_FFDA20))
                viewModel.getMemberLevel()
            }

            3 -> {
                setMember("永久会员", R.mipmap.vip_forever)
                binding.tvVipStatus.text = "永久会员"
                binding.tvVipStatus.setTextColor(resources.getColor(R.color.yellow_FFDA20))
                binding.clNoPay.visibility = View.VISIBLE
                binding.tvNoPay.text = Html.fromHtml("您是<font color=\"#FEDB99\">永久会员</font>")
            }

            else -> {
                binding.clNoPay.visibility = View.GONE
                binding.tvVipStatus.text = "开通会员"
                binding.tvNoPay.text = ""
                binding.tvVipStatus.setTextColor(resources.getColor(R.color.white))
                // onResume already runs on the main thread, so runOnUiThread runs this block at
                // once and appends the default image to linContainer.
                runOnUiThread {
                    val imageView = ImageView(this)
                    imageView.setImageResource(R.mipmap.vip_normal)
                    binding.linContainer.addView(imageView)
                }

            }
        }
    }

    override fun initView() {
        if (TextUtils.isEmpty(title)) {
            initTitle("权益中心")
        }
    }

    override fun initListener() {
        initToolBar()
        // Opens BuyScoreActivity, the points purchase screen.
        binding.tvScoreRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(BuyScoreActivity::class.java)
            }

        })
    }

    override fun initData() {
    }

    override fun initResume() {
    }


    override fun getLayout(): Int {
        return R.layout.activity_vip_show
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getUserPointResult.observe(this) {
            it?.let {
                // The returned value is only checked for null. The shown score is reread from
                // SpUser, and status 1 forces it to "0".
                if (SpUser.getStatus() == 1) {
                    binding.tvUserScore.text = "0"
                } else {
                    binding.tvUserScore.text = SpUser.getUserPoint().toString()
                }
            }
        }
        viewModel.getMemberLevelResult.observe(this) {
            it?.let {
                // A null status or null type throws at !!. Only status "2" with a non-empty type
                // reaches the mapping.
                if (it.status?.isNotEmpty()!! && it.status == "2") {
                    if (it.type?.isNotEmpty()!!) {
                        // Type "4", for example, calls setMember("月会员", R.mipmap.vip_mouth). An
                        // unlisted type such as "1" only hides clNoPay.
                        when (it.type) {
                            "6" -> {
                                setMember("日会员", R.mipmap.vip_day)
                            }

                            "5" -> {
                                setMember("周会员", R.mipmap.vip_week)
                            }

                            "4" -> {
                                setMember("月会员", R.mipmap.vip_mouth)
                            }

                            "3" -> {
                                setMember("季度会员", R.mipmap.vip_quarter)
                            }

                            "2" -> {
                                setMember("年会员", R.mipmap.vip_year)
                            }

                            else -> {
                                binding.clNoPay.visibility = View.GONE
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets the label, the yellow colour and the clNoPay banner, then appends the membership image
     * to linContainer.
     */
    private fun setMember(member: String, filePath: Int) {
        binding.tvVipStatus.text = member
        binding.tvVipStatus.setTextColor(resources.getColor(R.color.yellow_FFDA20))
        binding.clNoPay.visibility = View.VISIBLE
        // Html.fromHtml renders the font tag, so only the membership name is drawn in the banner
        // colour.
        binding.tvNoPay.text = Html.fromHtml("您是<font color=\"#FEDB99\">${member}</font>")
        runOnUiThread {
            val imageView = ImageView(this)
            imageView.setImageResource(filePath)
            binding.linContainer.addView(imageView)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val starter = Intent(context, VipShowActivity::class.java)
            context.startActivity(starter)
        }
    }

}
