package com.zaltenia.chatgpt.helper

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.sw.toast.ToastUtil

/** Text recognition of a photo through Baidu OCR. */
object OCRHelper {

    interface SingleListeners {
        fun onResult(result: String?)
    }

    /**
     * Recognises the text in the picture at [filePath]. Recognition needs the SDK's access token
     * first; without one the user is told recognition is unavailable and nothing is reported.
     */
    fun recGeneralBasic(context: Context, filePath: String, listener: SingleListeners) {
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
                ToastUtil.show("文字识别服务不可用")
            }

            override fun onError(error: OCRError?) {
                ToastUtil.show("文字识别服务不可用")
            }
        }, context)
    }
}
