/*
 * Loads the wheel's prizes and remaining spins from LotteryWheelService when the view is built,
 * and draws on the server when the draw button is tapped. A successful draw counts a spin in
 * SpUser, reports the prize and dismisses the dialog. A failed draw toasts and keeps the dialog
 * open. Back and outside taps are disabled, so only the close icon or a draw ends it, and
 * onDestroyView() reports finish() after either.
 */
package com.zaltenia.module.main.video.lottery

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sw.app.R

/**
 * The lottery wheel: shows its prizes and the spins left; "抽奖" spins on the server, which draws
 * the prize and credits it, and reports it through onDrawFinish(id, score) before closing. Every
 * close reports finish().
 */
class LotteryWheelVideoDialog : BaseDialogFragment() {
    interface Listener {
        fun onDrawFinish(id: String, score: Float)
        fun finish()
    }

    private var listener: Listener? = null
    /**
     * A getter, so the service is fetched from RetrofitUtils each time it is used.
     */
    private val service get() = RetrofitUtils.getService(LotteryWheelService::class.java)

    override fun getLayout(): Int = R.layout.dialog_lottery_wheel_video

    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        lifecycleScope.launch {
            // A failed info request is absorbed by runCatching and leaves the layout's own texts
            // in place.
            runCatching { service.getTurntableInfo1(SpUser.getToken()).resultBody }.onSuccess { info ->
                view?.findViewById<TextView>(R.id.tv_chance)?.text = "剩余抽奖次数：${info?.chance ?: 0}"
                view?.findViewById<TextView>(R.id.tv_prizes)?.text = info?.list.orEmpty()
                    .joinToString("  ") { if (it.id == "-2") "${it.score}元" else "${it.score.toInt()}元宝" }
            }
        }
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_draw)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // NonCancellable lets the draw finish and be counted and reported even if the
                // fragment's scope is cancelled mid-request. isAdded then keeps a detached dialog
                // from dismissing.
                lifecycleScope.launch { withContext(NonCancellable) {
                    // A null body throws through !!, so it is handled as a failure and shown as a
                    // toast.
                    runCatching { service.commitTurntableInfo1(SpUser.getToken()).resultBody!! }.onSuccess {
                        SpUser.setWheelCount(SpUser.getWheelCount() + 1)
                        // A missing prize id is reported as an empty string.
                        listener?.onDrawFinish(it.id ?: "", it.score)
                        if (isAdded) dismissAllowingStateLoss()
                    }.onFailure { ToastUtil.showAtCenter(it.message ?: "抽奖失败") }
                } }
            }
        })
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initResponseListener() {
    }

    fun setListener(listener: Listener): LotteryWheelVideoDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, however the dialog was closed, so finish() follows each
        // close.
        listener?.finish()
    }
}
