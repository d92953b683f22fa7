/*
 * Turns a picture into a web-login request. The launch intent's data and the album picker's result
 * both end in decode. decode reads the image through the content resolver, flattens its pixels
 * into zxing's luminance source and passes any decoded text to MainViewModel.scanQr. The
 * scan-result observer opens a confirm dialog, and its confirm button sends the same value to
 * qrLogin. The login-result observer closes the screen only when it reports true. Any failure
 * shows a toast and leaves the screen open for another pick.
 */
package com.zaltenia.chatgpt.core.qrcode.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sw.basiclib.interfaces.SingleListener
import com.sw.toast.ToastUtil
import com.zaltenia.base.BaseActivity
import com.zaltenia.chatgpt.core.main.MainViewModel
import com.zaltenia.chatgpt.core.qrcode.dialog.ConfirmWebLoginDialog
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * Scans the web version's login QR code. No camera preview runs here, so the code is decoded with
 * zxing from a picture: the one the activity was started with (its data), or one picked from the
 * album. The code is checked with the server (scanQr), the user confirms, and the web page is
 * logged in (qrLogin).
 */
class CaptureActivity : BaseActivity() {

    private lateinit var viewModel: MainViewModel
    /**
     * Last decoded text, or null when the latest picture held no readable code.
     */
    private var code: String? = null

    override fun initResume() {}

    override fun initView() {
        initTitle("扫一扫")
        // Scoped to this activity, so the observers in initResponseListener and the calls in
        // decode share one instance.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun initData() {
        intent.data?.let { decode(it) }
    }

    override fun getLayout(): Int = R.layout.activity_capture

    override fun initListener() {
        findViewById<TextView>(R.id.tv_pick).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The chosen image comes back in onActivityResult under REQUEST_PICK.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
            }
        })
    }

    override fun initIntentData() {}

    override fun initResponseListener() {
        viewModel.getScanQrResult().observe(this) { scanned ->
            if (scanned == null) return@observe
            DialogHelper.show(this, ConfirmWebLoginDialog().setListener(object : SingleListener {
                override fun onConfirm() {
                    viewModel.qrLogin(scanned)
                }
            }))
        }
        viewModel.getQrLoginResult().observe(this) {
            if (it == true) {
                ToastUtil.show("网页版登录成功")
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result for another request code, is ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) data?.data?.let { decode(it) }
    }

    private fun decode(uri: Uri) {
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) {
            ToastUtil.show("图片读取失败")
            return
        }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // zxing throws when it finds no code or cannot read it, and the catch turns that into
        // null.
        code = try {
            QRCodeReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            ).text
        } catch (e: Exception) {
            null
        }
        // Copied to a local val so the null check can smart-cast, which a var property does not
        // allow.
        val found = code
        if (found == null) {
            ToastUtil.show("未识别到二维码")
        } else {
            viewModel.scanQr(found)
        }
    }

    companion object {
        private const val REQUEST_PICK = 1
    }
}
