/*
 * Builds a drawing request. The two tabs switch between text-to-image and image-to-image, and each
 * tab has its own style list from a separate view model, shown in one shared style adapter. Size
 * and style are read from the last picked positions and fall back to the first entries. Keyword
 * picks arrive over EventBus and are merged into the comma-separated prompt. A picked gallery
 * image is copied to the cache and uploaded, and its URL is kept for checkDate. A submitted draw
 * refreshes the draw count and opens the records screen.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.bean.PaintSizeBean
import com.zaltenia.chatgpt.core.paint.draw.model.PicturePaintViewModel
import com.zaltenia.chatgpt.core.paint.draw.model.WordPaintViewModel
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintExampleAdapter
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintSizeAdapter
import com.zaltenia.chatgpt.core.paint.paint.adapter.PaintStyleAdapter
import com.zaltenia.chatgpt.core.paint.paint.helper.PaintListenerHelper
import com.zaltenia.chatgpt.event.PaintDescEvent
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sw.app.R
import sw.app.databinding.ActivityPaintBinding
import com.zaltenia.chatgpt.util.FileUtil

/** AI drawing: text-to-image or image-to-image, style and size, then the draw; records on the toolbar. */
class PaintActivity : BaseMvvmActivity<ActivityPaintBinding, PaintViewModel>() {
    val adapterStyle = PaintStyleAdapter()
    val adapterSize = PaintSizeAdapter()
    val adapterExample = PaintExampleAdapter()
    val exampleBeanList = mutableListOf<String>()
    /**
     * false selects the free draws and true drawing on points, as initPaintWay shows.
     */
    var paintWay = false
    var similarity = 50
    /**
     * -1 means no style has been picked; showStyles resets it to -1 on every reload.
     */
    var lastStylePosition = -1
    /**
     * -1 means no size has been picked, and resolution then uses index 0.
     */
    var lastSizePosition = -1
    /**
     * Stays empty until an upload returns a URL, and checkDate blocks image-to-image while it is
     * empty.
     */
    var uploadImgUrl = ""
    private lateinit var word: WordPaintViewModel
    private lateinit var picture: PicturePaintViewModel

    val content: String get() = binding.etCharacterToPaintDesc.text.toString().trim()
    /**
     * maxOf turns -1 into 0, so with nothing picked the first size, "768:768", is sent.
     */
    val resolution: String get() = adapterSize.data[maxOf(lastSizePosition, 0)].resolution
    /**
     * getOrNull absorbs -1. With no pick it uses the first style, and with no styles at all it
     * uses "".
     */
    val style: String get() = adapterStyle.data.getOrNull(lastStylePosition)?.style ?: adapterStyle.data.firstOrNull()?.style ?: ""

    override fun getLayout(): Int = R.layout.activity_paint

    /**
     * Registers the activity so it receives PaintDescEvent.
     */
    override fun useEventBus(): Boolean = true

    override fun initIntentData() {}

    override fun initView() {
        initTitle("AI绘画")
        binding.toolbar.tvRight.visibility = View.VISIBLE
        binding.toolbar.tvRight.text = "绘画记录"
        binding.rvStyle.layoutManager = GridLayoutManager(this, 4)
        binding.rvStyle.adapter = adapterStyle
        binding.rvSize.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSize.adapter = adapterSize
        binding.rvExample.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvExample.adapter = adapterExample
        // Three sizes in this order, so index 0, used by default, is the square one.
        adapterSize.setList(listOf(PaintSizeBean(R.mipmap.ic_paint_size_1_1, "768:768"),
            PaintSizeBean(R.mipmap.ic_paint_size_4_3, "1024:768"), PaintSizeBean(R.mipmap.ic_paint_size_3_4, "768:1024")))
        // word is not set up yet at this point; the isInitialized check in initPaintType skips the
        // style refresh.
        initPaintType(0)
        initPaintWay()
    }

    override fun initData() {
        word = ViewModelProvider(this)[WordPaintViewModel::class.java]
        picture = ViewModelProvider(this)[PicturePaintViewModel::class.java]
        // Both style lists arrive independently, and only the one that matches the selected tab is
        // shown.
        word.getPaintStyleResult.observe(this) { if (binding.tvCharacterToPaint.isSelected) showStyles(it?.list) }
        picture.getImgToImgStylesResult.observe(this) { if (binding.tvPictureToPaint.isSelected) showStyles(it?.list) }
        word.getPaintHotResult.observe(this) {
            exampleBeanList.clear(); exampleBeanList.addAll(it?.list ?: emptyList())
            // The adapter gets its own copy, separate from exampleBeanList.
            adapterExample.setList(exampleBeanList.toMutableList())
        }
        picture.verifyImgResult.observe(this) {
            // A null reply or an empty URL counts as a failed upload, and the previous upload is
            // kept.
            if (it?.url.isNullOrEmpty()) ToastUtil.show("图片上传失败，请重试") else {
                uploadImgUrl = it!!.url!!
                Glide.with(this).load(uploadImgUrl).into(binding.ivUpload)
                binding.tvReloadImg.visibility = View.VISIBLE
            }
        }
        viewModel.getPaintResult.observe(this) {
            // A first value above 0 means the draw was accepted; otherwise second holds the
            // message shown.
            if (it.first > 0) {
                ToastUtil.show("已提交，正在绘画中")
                // Refreshes the remaining draw count after a successful submission.
                word.getLimitCount()
                startActivity(PaintRecordActivity::class.java)
            } else ToastUtil.show(it.second)
        }
        word.getPaintStyle()
        word.getPaintHot()
        picture.getImgToImgStyles()
    }

    override fun initListener() {
        PaintListenerHelper(this)
    }

    override fun initResume() {}

    private fun showStyles(list: List<com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean.Item>?) {
        lastStylePosition = -1
        // onEach clears the flags on the item objects themselves, so an old selection does not
        // survive switching tabs.
        adapterStyle.setList(list?.onEach { it.isTouch = false; it.isSelect = false })
    }

    /** 0 text-to-image, 1 image-to-image. */
    fun initPaintType(type: Int) {
        binding.tvCharacterToPaint.isSelected = type == 0
        binding.tvPictureToPaint.isSelected = type == 1
        binding.llCharacter.visibility = if (type == 0) View.VISIBLE else View.GONE
        binding.llPicture.visibility = if (type == 1) View.VISIBLE else View.GONE
        // Switching tabs shows the cached style list for that tab, or nothing if it has not
        // arrived yet.
        if (::word.isInitialized) showStyles(if (type == 0) word.getPaintStyleResult.value?.list else picture.getImgToImgStylesResult.value?.list)
    }

    /** false: the free draws; true: drawing on points. */
    fun initPaintWay() {
        binding.tvPaintFreeTourist.isSelected = !paintWay
        binding.tvPaintFreeVip.isSelected = paintWay
    }

    /** What the draw needs is there: a prompt, or an uploaded picture. */
    fun checkDate(): Boolean {
        if (binding.tvCharacterToPaint.isSelected && content.isEmpty()) {
            ToastUtil.show("请输入画面描述"); return false
        }
        if (binding.tvPictureToPaint.isSelected && uploadImgUrl.isEmpty()) {
            ToastUtil.show("请先上传图片"); return false
        }
        return true
    }

    fun pickFromGallery() {
        startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick brings no data and stops here.
        val uri = data?.data ?: return
        if (requestCode != PICK || resultCode != RESULT_OK) return
        // Returns quietly if the copy fails; otherwise the cached file is what gets uploaded.
        val file = FileUtil.copyToCache(this, uri, "paint_upload") ?: return
        picture.verifyImg(file)
    }

    /** A keyword picked in PaintDescActivity goes into (or out of) the prompt. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaintDescEvent(event: PaintDescEvent) {
        // Empty pieces are dropped, so "cat,,dog" becomes [cat, dog]. remove takes out only the
        // first match, and add appends without checking for an existing copy.
        val words = content.split(",").filter { it.isNotEmpty() }.toMutableList()
        if (event.isAdd) words.add(event.typeName) else words.remove(event.typeName)
        binding.etCharacterToPaintDesc.setText(words.joinToString(","))
    }

    companion object {
        /**
         * The request code that ties the gallery result back to pickFromGallery.
         */
        private const val PICK = 21
    }
}
