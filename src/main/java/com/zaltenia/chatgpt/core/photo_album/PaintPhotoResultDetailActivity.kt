/*
 * Shows one finished photo-painting record and lets the user save its image or open the template
 * list again. The record item is written as an intent extra by start and read back in
 * initIntentData, and initView and savePicture then read it from the bean field. Saving first
 * passes a user-status check and then a storage-permission check before the image URL goes to
 * SaveBitMapUtil.
 */
package com.zaltenia.chatgpt.core.photo_album

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.util.DateUtil
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.chatgpt.util.SaveBitMapUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.permission.PermissionUtil

import sw.app.R
import sw.app.databinding.ActivityPaintPhotoResultDetailBinding

/**
 * 拍照作画 - 结果详情
 */
class PaintPhotoResultDetailActivity :
    BaseMvvmActivity<ActivityPaintPhotoResultDetailBinding, PaintPhotoViewModel>() {
    override fun getLayout() = R.layout.activity_paint_photo_result_detail

    /**
     * Only initIntentData fills this field. Until then it is null, so initView and savePicture
     * read it through safe calls.
     */
    private var bean: PaintPhotoRecordBean.Item? = null

    companion object {
        /**
         * This extra key is shared by start, which writes the item, and initIntentData, which
         * reads it back.
         */
        private const val  PAINT_PHOTO_DETAIL_BEAN= "PAINT_PHOTO_DETAIL_BEAN"

        @JvmStatic
        fun start(context: Activity, bean: PaintPhotoRecordBean.Item) {
            context.startActivity(
                Intent(context, PaintPhotoResultDetailActivity::class.java)
                    .putExtra(PAINT_PHOTO_DETAIL_BEAN,bean)
            )
        }
    }


    override fun initIntentData() {
        // The non-null cast needs the extra to be present, so a missing extra makes it throw. Open
        // this screen through start so the extra is supplied.
        bean=intent.getSerializableExtra(PAINT_PHOTO_DETAIL_BEAN) as PaintPhotoRecordBean.Item
    }

    override fun initData() {
    }

    override fun initView() {
        binding.nsvShowResult.visibility= View.VISIBLE
        ImageUtils.loadImg(binding.ivPhoto,bean?.imgUrl)
        // The creation time is set only when the record has one. Otherwise the text view keeps
        // what the layout gives it.
        bean?.createDate?.let{
            binding.tvCreateTime.text=DateUtil.timeStampToDate(bean!!.createDate)
        }
    }

    override fun initListener() {
        binding.tvSaveLocation.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                //判断是否开通会员
                if(SpUser.getStatus()==1){
                    // A status of 1 blocks saving. The dialog opens the subscription screen on
                    // confirm and does nothing on cancel, and on this path neither the permission
                    // check nor the download runs.
                    DialogHelper.show(this@PaintPhotoResultDetailActivity, OpenLongVipDialog("下载图片功能需要开通会员")
                        .setListener(object : OppositeListener {
                            override fun onConfirm() {
                                startActivity(SubscriptionActivity::class.java)
                            }

                            override fun onCancel() {
                            }
                        }))
                }else{
                    // Any other status goes on to the permission check, which decides whether
                    // savePicture runs.
                    getReadPermissions()
                }
            }
        })

        binding.tvAgain.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                //跳转到模版列表
                startActivity(PaintPhotoTemplateActivity::class.java)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
    }

    override fun initResume() {
    }

    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    /**
     * 存储权限
     */
    private fun getReadPermissions() {
        // Runtime permissions exist from API 23, so older versions skip the check and save at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionUtil = PermissionUtil()
            // savePicture runs only when checkPermission returns true. When it returns false,
            // nothing more happens here. The message string is handed to PermissionUtil along with
            // the permission.
            when {
                //权限判断
                permissionUtil.checkPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "保存图片需要读写存储权限"
                ) -> {
                    savePicture()
                }
            }
        } else {
            savePicture()
        }
    }

    private fun refuse() {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionUtil = PermissionUtil()
            when {
                //权限判断
                permissionUtil.checkPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "保存图片需要读写存储权限"
                ) -> {
                    savePicture()
                }
            }
        } else {
            savePicture()
        }
    }

    /**
     * 保存图片
     */
    private fun savePicture() {
        // The file name joins templateId and the current epoch milliseconds with no separator. For
        // example, templateId 12 at 1000 ms gives "121000". A null bean or templateId puts the
        // text "null" into the name.
        SaveBitMapUtil.returnBitMap(bean?.imgUrl, this, "${bean?.templateId}${System.currentTimeMillis()}")
    }


}
