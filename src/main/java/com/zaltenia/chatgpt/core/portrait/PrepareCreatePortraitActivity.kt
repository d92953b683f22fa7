/*
 * Builds a portrait request in steps: pick a photo, which PicturePaintViewModel checks; type an
 * address; choose a voice; confirm. onActivityResult copies the picked image and starts the check,
 * and the check's observer stores the accepted URL in imgUrl. Confirm asks first, then calls
 * createPortrait. Success marks the portrait as made, posts PortraitChangeEvent and moves to
 * MyPortraitActivity.
 */
package com.zaltenia.chatgpt.core.portrait

import android.content.Intent
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.core.paint.draw.model.PicturePaintViewModel
import com.zaltenia.chatgpt.core.portrait.adapter.SoundAdapter
import com.zaltenia.chatgpt.core.portrait.dialog.CreateAlertDialog
import com.zaltenia.chatgpt.core.portrait.dialog.CreateAlertWarnDialog
import com.zaltenia.chatgpt.core.portrait.dialog.CreateLoadingDialog
import com.zaltenia.chatgpt.core.portrait.dialog.FunctionAlertDialog
import com.zaltenia.chatgpt.core.portrait.dialog.ImgLoadingDialog
import com.zaltenia.chatgpt.event.PortraitChangeEvent
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.chatgpt.util.sound.SoundBean
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityPrepareCreatePortraitBinding
import com.zaltenia.chatgpt.util.FileUtil

/**
 * Makes the user's AI portrait: a photo (checked by the server's picture check), what the portrait
 * calls the user and a voice, whose sample speaks that address. Once sent, the chat tab polls until
 * the portrait's clips are made.
 */
class PrepareCreatePortraitActivity : BaseMvvmActivity<ActivityPrepareCreatePortraitBinding, PortraitViewModel>() {
    /**
     * Assigned in initData; it is lateinit, so it has to be set before initResponseListener
     * observes it.
     */
    private lateinit var picture: PicturePaintViewModel
    /**
     * The adapter shows this same list, and speakSample indexes it by adapter position.
     */
    private val sounds = ArrayList(AISoundUtil.getSoundList())
    private val soundAdapter by lazy { SoundAdapter(this, sounds) }
    private val imgLoading by lazy { ImgLoadingDialog(this) }
    private val createLoading by lazy { CreateLoadingDialog(this) }
    /**
     * Stays empty until a photo passes the check, and confirm refuses while it is empty.
     */
    private var imgUrl = ""

    override fun initResume() {}
    override fun initView() {
        initTitle("创建AI人像")
    }
    override fun initData() {
        picture = ViewModelProvider(this)[PicturePaintViewModel::class.java]
        binding.rvSound.layoutManager = LinearLayoutManager(this)
        binding.rvSound.adapter = soundAdapter
    }
    override fun getLayout(): Int = R.layout.activity_prepare_create_portrait
    override fun initListener() {
        binding.ivPhoto.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@PrepareCreatePortraitActivity, FunctionAlertDialog().setListener { pickPhoto() })
            }
        })
        // The trimmed address goes to the adapter on every edit.
        binding.etAddress.doAfterTextChanged { soundAdapter.setAddress(it.toString().trim()) }
        soundAdapter.setOnItemClickListener { position -> speakSample(position) }
        binding.tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val sound = soundAdapter.selectItemData
                when {
                    // Checks the photo before the voice, so a user missing both is asked for the
                    // photo first.
                    imgUrl.isEmpty() -> ToastUtil.show("请先上传照片")
                    sound == null -> ToastUtil.show("请选择TA的声音")
                    else -> DialogHelper.show(this@PrepareCreatePortraitActivity,
                        CreateAlertDialog("TA将用<font color='#F84900'>${sound.style}</font>称呼您为<font color='#F84900'>${binding.etAddress.text.trim()}</font>，确定创建吗？").setListener {
                            // The loading dialog is closed by the createPortraitResult observer,
                            // whichever way the call ends.
                            createLoading.show()
                            viewModel.createPortrait(imgUrl, sound.id, binding.etAddress.text.trim().toString())
                        })
                }
            }
        })
    }
    override fun initIntentData() {}
    override fun initResponseListener() {
        super.initResponseListener()
        // A refused photo warns and offers another pick.
        picture.verifyImgResult.observe(this) {
            imgLoading.cancel()
            // A null result or empty url means the photo was refused: a warning with an empty
            // message offers another pick.
            if (it?.url.isNullOrEmpty()) {
                DialogHelper.show(this, CreateAlertWarnDialog("").setListener { pickPhoto() })
            } else {
                // Both values are non-null here because the isNullOrEmpty check passed.
                imgUrl = it!!.url!!
                ImageUtils.loadRound(binding.ivPhoto, imgUrl)
            }
        }
        viewModel.createPortraitResult.observe(this) {
            createLoading.cancel()
            // On false the screen stays open; the view model has already toasted the reason.
            if (it) {
                SpAIPortrait.setIsCreatePortrait(true)
                EventBusHelper.post(PortraitChangeEvent())
                startActivity(MyPortraitActivity::class.java)
                finish()
            }
        }
    }

    private fun pickPhoto() {
        // The result comes back to onActivityResult under request code PICK.
        startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), PICK)
    }

    /** The chosen voice says the address; its row animates while it speaks. */
    private fun speakSample(position: Int) {
        val item: SoundBean.Item = sounds[position]
        // The sample line is the trimmed address followed by a fixed greeting; the listener flips
        // isSpeak and redraws that row at start and at end.
        TempSpeechUtil(this).start(position, item, "${binding.etAddress.text.trim()}，你好呀", object : TempSpeechUtil.SpeechStartListener {
            override fun onBegin(position: Int) {
                item.isSpeak = true
                soundAdapter.notifyItemChanged(position)
            }

            override fun onCompleted() {
                item.isSpeak = false
                soundAdapter.notifyItemChanged(position)
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns without doing anything if there is no URI, a different request code or a
        // cancelled pick.
        val uri = data?.data ?: return
        if (requestCode != PICK || resultCode != RESULT_OK) return
        // A failed copy ends the flow silently, before any loading dialog is shown.
        val file = FileUtil.copyToCache(this, uri, "portrait_photo") ?: return
        // The loading dialog is cancelled by the verifyImgResult observer.
        imgLoading.show()
        picture.verifyImg(file)
    }

    companion object {
        /**
         * The request code that onActivityResult matches for the photo pick.
         */
        private const val PICK = 22
    }
}
