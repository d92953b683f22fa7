package com.zaltenia.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageUtils {

    /** Loads a url or resource id into [view], cropped to a circle. */
    @JvmStatic
    fun loadRound(view: ImageView, model: Any?) {
        Glide.with(view).load(model).apply(RequestOptions.circleCropTransform()).into(view)
    }

    @JvmStatic
    fun loadImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** Paint results: shown whole, never cropped. */
    @JvmStatic
    fun loadImgPaint(view: ImageView, url: String?) {
        Glide.with(view).load(url).fitCenter().into(view)
    }
}
