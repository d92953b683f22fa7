/*
 * Fills a two-column grid with templates and turns a tap into a photo generation request. initData
 * chains getModelPic into getModelPicChild to load the adapter. A created photo triggers a points
 * refresh and opens PaintPhotoResultDetailActivity.
 */
package com.zaltenia.chatgpt.core.photo_album

import androidx.recyclerview.widget.GridLayoutManager
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.photo_album.adapter.PaintPhotoTemplateAdapter
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import sw.app.R
import sw.app.databinding.ActivityPaintPhotoTemplateBinding

/**
 * 拍照作画 - 模版列表: the templates of the first kind; tapping one makes a photo from it with the user's
 * trained model and shows the result.
 */
class PaintPhotoTemplateActivity : BaseMvvmActivity<ActivityPaintPhotoTemplateBinding, PaintPhotoViewModel>() {
    val adapter = PaintPhotoTemplateAdapter()

    override fun getLayout(): Int = R.layout.activity_paint_photo_template

    override fun initIntentData() {}

    override fun initView() {
        initTitle("选择模版")
        binding.rvTemplate.layoutManager = GridLayoutManager(this, 2)
        binding.rvTemplate.adapter = adapter
    }

    override fun initData() {
        // Only the first kind is loaded, as page 1 with 20 items; a null or empty kind list leaves
        // the grid unfilled.
        viewModel.getModelPicResult.observe(this) { types ->
            types?.list?.firstOrNull()?.let { viewModel.getModelPicChild(it.id, 1, 20) }
        }
        viewModel.getModelPicChildResult.observe(this) { adapter.setList(it?.list) }
        // A null bean means failure, and msg then holds the message to show. On success the bean
        // is copied into a PaintPhotoRecordBean.Item for the detail screen.
        viewModel.doAigcImageCreateResult.observe(this) { (bean, msg) ->
            if (bean == null) ToastUtil.show(msg) else {
                // Points are fetched again after each creation so that SpUser's cached balance
                // stays current.
                viewModel.getUserPoint()
                PaintPhotoResultDetailActivity.start(this, PaintPhotoRecordBean.Item(bean.id, bean.templateId, bean.imgUrl, bean.createDate))
            }
        }
        // Requested here, but this screen doesn't observe the result.
        viewModel.getPaintConfig()
        viewModel.getModelPic()
    }

    override fun initListener() {
        // The tapped template's id is sent as templatePicId.
        adapter.setOnItemClickListener { _, _, position -> viewModel.doAigcImageCreate(adapter.data[position].id) }
    }

    override fun initResume() {}
}
