package com.zaltenia.chatgpt.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.zaltenia.chatgpt.core.qrcode.util.QRCodeEncoder
import com.sw.log.KLog
import sw.app.R
import java.io.FileNotFoundException
import java.io.IOException

object ShareBitmapUtil {


    fun combineBitmap(context: Context, foregroundStr: String): Bitmap? {
        try {
            val background = getBitmap(context, R.mipmap.ic_share)

            val foreground = QRCodeEncoder.syncEncodeQRCode(foregroundStr,200, Color.BLACK,getBitmap(context, R.mipmap.logo))
            val bgWidth = background.width
            val bgHeight = background.height
            val fgWidth = foreground.width
            val fgHeight = foreground.height
            //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
            val newbmp: Bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888)
            val cv = Canvas(newbmp)
            //draw bg into
            cv.drawBitmap(background, 0f, 0f, null) //在 0，0坐标开始画入src
            //draw fg into
            cv.drawBitmap(             foreground,             ((bgWidth - fgWidth) / 2).toFloat(),             (bgHeight - fgHeight * 1.5).toFloat(),             null         ) //在src的底部居中画入二维码
            //save all clip
            cv.save() //保存
            //restore
            cv.restore() //恢复
            return newbmp
        } catch (e: Exception) {
            KLog.e(e.message)
        }
        return null
    }

    /**
     * Uri转bitmap
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun getBitmap(context: Context, uri: Uri?): Bitmap {
        val path: String
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(uri!!, proj, null, null, null)
            val columnIndex: Int = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            //将光标移动到开头
            if (!cursor.moveToFirst()) throw FileNotFoundException(uri.toString())
            path = cursor.getString(columnIndex) ?: throw FileNotFoundException(uri.toString())
        } finally {
            cursor?.close()
        }
        return BitmapUtils.decodeSampledBitmapFromFile(path, 150, 150)
    }
    private fun getBitmap(context: Context , resId: Int): Bitmap {
        // 获取资源图片
        return BitmapFactory.decodeResource(context.resources, resId)
    }
}
