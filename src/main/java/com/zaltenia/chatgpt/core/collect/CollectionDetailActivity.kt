/*
 * Shows one saved collection entry on its own screen and lets the user copy or save its answer.
 * The start helper packs id, type, title, question and answer into intent extras. initIntentData
 * unpacks them into fields that initView and the click listeners read. The type field picks the
 * mode. Type 5 treats the answer as an image source: it is shown in the image view and saved to
 * storage from the action button. Every other type shows the answer as text and copies it to the
 * clipboard.
 */
package com.zaltenia.chatgpt.core.collect

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.chatgpt.util.SaveBitMapUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.permission.PermissionUtil
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityCollectionDetailBinding

class CollectionDetailActivity : BaseMvvmActivity<ActivityCollectionDetailBinding, CollectionViewModel>() {

    private var id: Int = 0
    private var type: Int = 0
    private var title: String? = ""
    private var question: String? = ""
    private var answer: String? = ""


    override fun initIntentData() {

        // Missing extras fall back to 0 for the ints, and the string fields can become null
        // because getStringExtra returns null for an absent key.
        id = intent.getIntExtra(KEY_COLLECTION_DETAIL_ID, 0)
        type = intent.getIntExtra(KEY_COLLECTION_DETAIL_TYPE, 0)
        title = intent.getStringExtra(KEY_COLLECTION_DETAIL_TITLE)
        question = intent.getStringExtra(KEY_COLLECTION_DETAIL_QUESTION)
        answer = intent.getStringExtra(KEY_COLLECTION_DETAIL_ANSWER)
    }

    override fun initResume() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_collection_detail
    }

    override fun initData() {

    }

    override fun initView() {

        binding.toolbar.toolbarTitle.text = "详情"

        binding.tvCreateShowQuestion.text = question

        binding.tvCreateShowType.text = title


        // Switches the answer area and the action label between image mode and text mode; both
        // views get an explicit visibility so that only one of them shows.
        if (type == 5) {
            binding.ivCreateShowAnswer.visibility = View.VISIBLE
            binding.tvCreateShowAnswer.visibility = View.GONE
            binding.tvCreateShowCopy.text = "保存本地"


            ImageUtils.loadImg(binding.ivCreateShowAnswer, answer)

        } else {
            binding.ivCreateShowAnswer.visibility = View.GONE

            binding.tvCreateShowAnswer.visibility = View.VISIBLE

            binding.tvCreateShowAnswer.text = answer

            binding.tvCreateShowCopy.text = "复制"

        }


    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        binding.tvCreateShowCopy.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                if (type == 5) {

                    // When SpUser.getStatus() returns 1 the save is blocked. A dialog is shown
                    // whose confirm opens SubscriptionActivity, and the early return skips the
                    // permission check and the download.
                    if (SpUser.getStatus() == 1) {
                        DialogHelper.show(this@CollectionDetailActivity, OpenLongVipDialog("下载图片功能需要开通会员").setListener(object : OppositeListener{
                            override fun onConfirm() {
                                startActivity(SubscriptionActivity::class.java)
                            }

                            override fun onCancel() {

                            }
                        }))
                        return
                    }

                    getReadPermissions()

                } else {

                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", answer)
                    // Setting primaryClip replaces whatever the clipboard held with the answer as
                    // plain text.
                    clipboard.primaryClip = clip
                    ToastUtil.show("已复制到粘贴板~")

                }
            }
        })
    }


    /**
     * Saves the answer image through SaveBitMapUtil, named after the current time in milliseconds
     * so that repeated saves get distinct names. From API 23 on, storage write access is a runtime
     * permission, so the save only runs when PermissionUtil's check returns true. Older versions
     * grant it at install, so the save runs directly.
     */
    private fun getReadPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionUtil = PermissionUtil()
            if (permissionUtil.checkPermission(
                    this as AppCompatActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, "保存图片需要读写存储权限"
                )
            ) {

                SaveBitMapUtil.returnBitMap(answer, this, System.currentTimeMillis().toString())

            }
        } else {

            SaveBitMapUtil.returnBitMap(answer, this, System.currentTimeMillis().toString())

        }
    }


    companion object {
        private const val KEY_COLLECTION_DETAIL_ID = "key_collection_detail_id"
        private const val KEY_COLLECTION_DETAIL_TYPE = "key_collection_detail_type"
        private const val KEY_COLLECTION_DETAIL_TITLE = "key_collection_detail_title"
        private const val KEY_COLLECTION_DETAIL_QUESTION = "key_collection_detail_question"
        private const val KEY_COLLECTION_DETAIL_ANSWER = "key_collection_detail_answer"

        /**
         * This is the only code that writes the extras this screen reads. Callers must pass
         * non-null strings, since those parameters are non-nullable.
         */
        @JvmStatic
        fun start(context: Context, id: Int, type: Int, title: String, question: String, answer: String) {

            context.startActivity(
                Intent(context, CollectionDetailActivity::class.java)
                    .putExtra(KEY_COLLECTION_DETAIL_ID, id)
                    .putExtra(KEY_COLLECTION_DETAIL_TYPE, type)
                    .putExtra(KEY_COLLECTION_DETAIL_TITLE, title)
                    .putExtra(KEY_COLLECTION_DETAIL_QUESTION, question)
                    .putExtra(KEY_COLLECTION_DETAIL_ANSWER, answer)
            )
        }
    }
}
