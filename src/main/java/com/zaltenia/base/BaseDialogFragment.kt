/*
 * Abstract dialog base that turns the BaseDialogView hooks into a configured window. onCreateView
 * applies the cancel and back-key rules, inflates getLayout() when the superclass gives no view,
 * then calls initBundle. onActivityCreated runs initView, initListener and initResponseListener in
 * that order, so views exist before listeners are attached. onStart then sizes, positions and dims
 * the window from the overridable set* methods, which subclasses override to change appearance.
 */
package com.zaltenia.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.zaltenia.utils.ScreenUtil

import sw.app.R

abstract class BaseDialogFragment : DialogFragment(), BaseDialogView {

    /**
     * Zero is a fully transparent ARGB color, so the window background set in onStart stays
     * see-through unless setBackGroundColor is overridden.
     */
    private var DEFAULT_BACKGROUNDCOLOR: Int = 0
    private val DEFAULT_DIALOG_GRAVITY: Int = Gravity.CENTER
    private val DEFAULT_WIDTH: Float = 0.88f
    private val DEFAULT_HEIGHT: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    private val DEFAULT_DIA_AMOUNT: Float = 0.8f
    private val isFullWindow: Boolean = true
    private var mContext: Context? = null //上下文
    private var mRootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullSreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog?.setCancelable(setCancelable())
        dialog?.setCanceledOnTouchOutside(setCanceledOnTouchOutside())
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (!getCanBack()) {
            // Returning true for KEYCODE_BACK consumes the key, so back presses do not dismiss the
            // dialog when getCanBack is false; other keys pass through.
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        // When the superclass supplies no view, the subclass layout from getLayout() is inflated
        // instead.
        if (null == mRootView) {
            mRootView = createView(inflater, container, savedInstanceState)
        }
        mContext = mRootView?.context
        initBundle()
        return mRootView
    }

    open fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // dialog itself.
        val view: View = inflater.inflate(getLayout(), container, false)
        return view
    }

    override fun initBundle() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initListener()
        initResponseListener()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = this.dialog
        val window: Window? = dialog?.window
        // Replaces the transparent background set in onCreateView with the color from
        // setBackGroundColor.
        window?.setBackgroundDrawable(ColorDrawable(setBackGroundColor()))
        // The width and height set here are overwritten by params.width and params.height below,
        // so the final size comes from setWidth and setHeight.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight()
        )
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        // If activity is null, widthPixels stays 0 and the computed window width becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        params?.gravity = setGravity()
        params?.dimAmount = setDimAmount()
        params?.windowAnimations = setWindowAnimations()
        // Width is a fraction of the display width, for example 1080 px times 0.88 gives 950.4,
        // truncated to 950.
        params?.width = (displayMetrics.widthPixels * setWidth()).toInt()
        params?.height = setHeight()
        window?.setAttributes(params)

    }

    /***
     * 可重写 。弹窗的position，默认Gravity.CENTER
     * Gravity.BOTTOM,底部
     * @return
     */
    protected open fun setGravity(): Int {
        return DEFAULT_DIALOG_GRAVITY
    }

    /***
     * 可重写 。背景暗度，默认0.8
     *
     * @return
     */
    protected open fun setDimAmount(): Float {
        return DEFAULT_DIA_AMOUNT
    }

    /***
     * * 可重写 。屏幕的宽度百分比，默认百分之88
     *
     * @return
     */
    protected open fun setWidth(): Float {
        return DEFAULT_WIDTH
    }

    /***
     * * 可重写 。弹窗高度，默认WRAP_CONTENT
     *
     * @return
     */
    protected open fun setHeight(): Int {
        return DEFAULT_HEIGHT
    }

    protected open fun setBackGroundColor(): Int {
        return DEFAULT_BACKGROUNDCOLOR
    }

    /***
     * * 可重写 。是否全屏显示，默认TRUE
     *
     * @return
     */

    protected open fun isFullWindow(): Boolean {
        return isFullWindow
    }

    /***
     * * 可重写 。动画效果设置 默认无动画效果
     *
     * @return
     */

    protected open fun setWindowAnimations(): Int {
        return 0
    }

}
