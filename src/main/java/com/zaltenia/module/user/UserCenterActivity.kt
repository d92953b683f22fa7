/*
 * Shows the user's profile screen from the data stored in SpUser and routes each entry to another
 * screen or action. initView fills in the nickname, id and avatar, decides whether the logout
 * entry appears, and may load an info-flow ad into flAd. initListener attaches click handlers that
 * open other activities, copy the id, start customer service, or log out after a confirmation
 * dialog. Logging out clears the WeChat authorization and the stored user, broadcasts a
 * LoginStatusEvent(false) and closes the screen. onDestroy empties the ad container and releases
 * the info-flow ad.
 */
package com.zaltenia.module.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.InfoFlowAdHelper
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.collect.CollectionListActivity
import com.zaltenia.chatgpt.core.feedback.ContentFeedbackListActivity
import com.zaltenia.dialog.LogoutConfirmDialog
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.module.address.activity.AddressListActivity
import com.zaltenia.module.feedback.FeedbackActivity
import com.zaltenia.module.invite.InviteActivity
import com.zaltenia.chatgpt.core.setting.SettingActivity
import com.zaltenia.module.user.logout.LogoutActivity
import com.sw.basiclib.utils.AppStoreHelper
import com.zaltenia.utils.CustomerServerHelper
import com.zaltenia.utils.DialogHelper
import com.zaltenia.utils.ImageUtils
import com.zaltenia.widget.OnFastClickListener
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityUserCenterBinding

class UserCenterActivity : BaseMvvmActivity<ActivityUserCenterBinding, UserViewModel>() {

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "个人中心"
        // Each field calls SpUser.getUserInfo() again, so all three show whatever user record is
        // stored at the moment initView runs.
        binding.tvNickname.text = SpUser.getUserInfo().name
        binding.tvId.text = SpUser.getUserInfo().userId.toString()
        ImageUtils.loadRound(binding.ivAvatar, SpUser.getUserInfo().imgUrl)
        // Logout is visible only for a logged-in user whose type is not 3; a logged-in type-3 user
        // and a logged-out user both get GONE.
        if (SpUser.checkLogin()) {
            if (SpUser.getUserInfo().type == 3){
                binding.tvLogout.visibility = View.GONE
            }else{
                binding.tvLogout.visibility = View.VISIBLE
            }

        }else{
            binding.tvLogout.visibility = View.GONE
        }
        // The ad loads only when OPEN_AD is true and the build is not an app-store build; 3034 is
        // passed to InfoFlowAdHelper unchanged.
        if (AdConfig.OPEN_AD && !AppStoreHelper.isAppStore()) {
            InfoFlowAdHelper.initAd(this, 3034, binding.flAd)
        }
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.llInvite.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(InviteActivity::class.java)
            }
        })
        binding.llKefu.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A new helper is built on every tap; the !! on the stored name throws a
                // NullPointerException if that name is null.
                val customerHelper = CustomerServerHelper(this@UserCenterActivity)
                customerHelper.startServer(
                    SpUser.getUserInfo().name!!,
                    SpUser.getUserInfo().userId.toString()
                )
            }
        })

        binding.tvLogout.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // logout runs only from the dialog's confirm callback, so closing the dialog any
                // other way keeps the user signed in.
                DialogHelper.show(this@UserCenterActivity, LogoutConfirmDialog().setListener(object : LogoutConfirmDialog.Listener {
                    override fun confirm() {
                        logout()
                    }
                }))
            }
        })

        binding.llLogOff.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(LogoutActivity::class.java)
            }
        })

        // Both this entry and tvMoreSetting open SettingActivity.
        binding.llAboutUs.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SettingActivity::class.java)
            }
        })
        binding.tvId.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The id is read again from SpUser at tap time rather than taken from the
                // TextView's text.
                copyToClipboard(SpUser.getUserInfo().userId.toString())
            }
        })
        binding.llAddress.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AddressListActivity::class.java)
            }
        })

        // These four listeners use the com.sw.basiclib OnFastClickListener, not the imported
        // com.zaltenia one.
        binding.tvCollectionList.setOnClickListener(object : com.sw.basiclib.listener.OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(CollectionListActivity::class.java)
            }
        })
        binding.tvAnswerFeedback.setOnClickListener(object : com.sw.basiclib.listener.OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ContentFeedbackListActivity::class.java)
            }
        })
        binding.tvFunctionFeedback.setOnClickListener(object : com.sw.basiclib.listener.OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(FeedbackActivity::class.java)
            }
        })
        binding.tvMoreSetting.setOnClickListener(object : com.sw.basiclib.listener.OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SettingActivity::class.java)
            }
        })
    }

    /**
     * Only delegates to the base implementation; no response observers are added here.
     */
    override fun initResponseListener() {
        super.initResponseListener()
    }

    /**
     * Steps run in this order: revoke the WeChat authorization, clear the stored user, post the
     * event, close the screen. Because the event is posted after the clear, any subscriber that
     * reads SpUser on receipt sees the cleared user.
     */
    private fun logout() {
        val mUmThreePlatformAuthManager = UmThreePlatformAuthManager(this)
        mUmThreePlatformAuthManager.deleteWechatOauth(this)
        SpUser.clearUserInfo()
        EventBusHelper.post(LoginStatusEvent(false))
        this.finish()
    }

    /**
     * 复制文本到剪贴板
     */
    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label; the copied content is text.
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showAtCenter("已复制到剪贴板")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad views are removed from the container before the ad object itself is released.
        binding.flAd?.removeAllViews()
        AdManage.getInstance()?.releaseInfoFlowAd()
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_center
    }

    /**
     * These lifecycle hooks are left empty; all setup happens in initView and initListener.
     */
    override fun initData() {
    }

    override fun initIntentData() {
    }

    override fun initResume() {
    }
}
