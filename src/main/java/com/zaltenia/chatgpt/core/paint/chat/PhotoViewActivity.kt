/*
 * Shows a generated image full screen. start packs title, question and URL into the intent,
 * initIntentData reads them back, and initView loads the URL with Glide. A tap closes the viewer.
 * A long press opens a menu whose save action either shows a membership prompt or checks storage
 * permission before saving the image.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.dialog.LongClickPaintDialog
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.util.SaveBitMapUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.bumptech.glide.Glide
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.permission.PermissionUtil
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityPhotoViewChatBinding

class PhotoViewActivity : BaseMvvmActivity<ActivityPhotoViewChatBinding, PaintChatViewModel>() {

    /**
     * Filled from intent extras in initIntentData, which runs before initView uses url.
     */
    private var title: String? = null
    private var question: String? = null
    private var url: String? = null

    companion object {

        /**
         * Extra keys shared by start and initIntentData, so both sides must use the same names.
         */
        private const val PHOTO_TITLE = "PHOTO_TITLE"
        private const val PHOTO_QUESTION = "PHOTO_QUESTION"
        private const val PHOTO_URL = "PHOTO_URL"

        @JvmStatic
        fun start(context: Activity, title: String, question: String, url: String) {

            context.startActivity(
                Intent(context, PhotoViewActivity::class.java)
                    .putExtra(PHOTO_TITLE, title)
                    .putExtra(PHOTO_QUESTION, question)
                    .putExtra(PHOTO_URL, url)
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_photo_view_chat
    }

    override fun initResume() {
    }

    override fun initIntentData() {

        title = intent.getStringExtra(PHOTO_TITLE)
        question = intent.getStringExtra(PHOTO_QUESTION)
        url = intent.getStringExtra(PHOTO_URL)

        // A null or empty URL shows an error toast and calls finish.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("图片出错，请稍后重试")
            finish()
        }
    }

    override fun initData() {
    }

    override fun initView() {
        Glide.with(this).load(url).into(binding.photoView)
        ToastUtil.show("长按会有更多选项哦")
    }

    override fun initListener() {
        // A tap anywhere on the image closes the viewer.
        binding.photoView.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        // Keeps a reference to the activity for the anonymous listener objects below, where this
        // refers to the listener instead.
        val that = this
        binding.photoView.setOnLongClickListener {

            DialogHelper.show(that, LongClickPaintDialog().setListener(object :
                LongClickPaintDialog.PaintOperateListener {

                override fun save() {

                    // Status 1 gets a membership prompt instead of a download. Confirming opens
                    // SubscriptionActivity, and cancelling does nothing.
                    if (SpUser.getStatus() == 1) {

                        DialogHelper.show(that, OpenLongVipDialog("下载图片功能需要开通会员").setListener(object :
                            OppositeListener {
                            override fun onConfirm() {
                                that.startActivity(SubscriptionActivity::class.java)
                            }

                            override fun onCancel() {
                            }
                        }))
                    } else {
                        getReadPermissions()
                    }
                }
            }))

            // Returning true consumes the long press, so no click is delivered after it.
            true
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
    }

    fun getReadPermissions() {

        // Below Android M, storage permission is granted at install time, so the image is saved
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Saving proceeds only when checkPermission returns true for WRITE_EXTERNAL_STORAGE.
            // The message string is passed along with the request.
            if (PermissionUtil().checkPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "保存图片需要读写存储权限"
                )
            ) {
                // The current time in milliseconds is the name argument, so saves made at
                // different milliseconds get different names.
                SaveBitMapUtil.returnBitMap(
                    url,
                    this,
                    System.currentTimeMillis().toString()
                )
            }
        } else {
            SaveBitMapUtil.returnBitMap(
                url,
                this,
                System.currentTimeMillis().toString()
            )
        }
    }
}
