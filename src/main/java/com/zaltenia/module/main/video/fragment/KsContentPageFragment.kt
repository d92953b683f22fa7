// Stand-in for the Kuaishou content-page SDK's page (an ad/content SDK that can't be had here): a plain page.
package com.zaltenia.module.main.video.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** The video feed's page: here a plain page saying the feed is not available. */
class KsContentPageFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = KsContentPageFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "视频内容暂不可用"
            gravity = Gravity.CENTER
        }
}
