/*
 * Checks two parts of web login. A QR code made by QRCodeEncoder decodes back to its text with
 * ZXing's reader. The login confirmation dialog shows the cached account name, calls its listener
 * on confirm and then dismisses itself.
 */
package com.zaltenia.chatgpt.core.qrcode

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.qrcode.dialog.ConfirmWebLoginDialog
import com.zaltenia.chatgpt.core.qrcode.util.QRCodeEncoder
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** A web-login QR code: the share picture encodes what a scanner reads back; the login is confirmed in a dialog. */
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    @Test
    fun encodedCodeDecodesToItsContent() {
        // Encodes the text as a 300×300 code in black.
        val bitmap = QRCodeEncoder.syncEncodeQRCode("https://app.example/invite?code=7788", 300, android.graphics.Color.BLACK, null)
        val pixels = IntArray(300 * 300)
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300)
        // The bitmap's ARGB pixels are turned into a luminance source and binarized for ZXing's QR
        // reader.
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(300, 300, pixels))))
        assertEquals("https://app.example/invite?code=7788", result.text)
    }

    @Test
    fun confirmWebLoginShowsTheAccountAndConfirms() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = false
        val dialog = ConfirmWebLoginDialog().setListener { confirmed = true }
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        // A null cached name is expected to show as empty text.
        assertEquals(SpUser.getUserInfo().name ?: "", dialog.requireView().findViewById<TextView>(R.id.tv_account).text.toString())
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
        // After confirming, the dialog is no longer added to the activity.
        assertTrue(!dialog.isAdded)
    }
}
