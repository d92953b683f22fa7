/*
 * Lists the user's first 50 drawings, reloading on each resume and after a successful delete.
 * While any record has status 1 or 2, each result schedules another load one second later. Tapping
 * a finished record opens its picture, and the toolbar asks before clearing.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.chat.PhotoViewActivity
import com.zaltenia.chatgpt.core.paint.dialog.PaintDeleteAllDialog
import com.zaltenia.chatgpt.core.paint.paint.adapter.CharacterPaintRecordAdapter
import com.zaltenia.utils.DialogHelper
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R
import sw.app.databinding.ActivityPaintRecordBinding

/** The user's drawings, newest first; unfinished ones are looked at again each second. */
class PaintRecordActivity : BaseMvvmActivity<ActivityPaintRecordBinding, PaintViewModel>() {
    val adapter = CharacterPaintRecordAdapter()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Always reloads page 1 with 50 rows.
     */
    private val reload = Runnable { viewModel.getRecordList(1, 50) }

    override fun getLayout(): Int = R.layout.activity_paint_record

    override fun initIntentData() {}

    override fun initView() {
        initTitle("绘画记录")
        binding.toolbar.tvRight.text = "清空"
        binding.toolbar.tvRight.visibility = android.view.View.VISIBLE
        binding.rvPaintRecord.layoutManager = LinearLayoutManager(this)
        binding.rvPaintRecord.adapter = adapter
    }

    override fun initData() {
        viewModel.recordListResult.observe(this) { list ->
            adapter.setList(list)
            // Each load that still finds a record in progress schedules the next one, so polling
            // stops once none are left.
            if (list?.any { it.status == 1 || it.status == 2 } == true) handler.postDelayed(reload, 1000)
        }
        viewModel.deleteResult.observe(this) { if (it) viewModel.getRecordList(1, 50) }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Only records with status 3 and an image URL open the viewer.
            if (item.status == 3 && !item.imgUrl.isNullOrEmpty()) PhotoViewActivity.start(this, "绘画记录", "", item.imgUrl)
        }
        binding.toolbar.tvRight.setOnClickListener {
            DialogHelper.show(this, PaintDeleteAllDialog().setListener(object : SingleListener {
                override fun onConfirm() {
                    viewModel.deleteRecords(emptyList())
                }
            }))
        }
    }

    override fun initResume() {
        // Runs on every resume, including the first.
        viewModel.getRecordList(1, 50)
    }

    override fun onDestroy() {
        // Drops any pending reload so it cannot run after the screen is gone.
        handler.removeCallbacks(reload)
        super.onDestroy()
    }
}
