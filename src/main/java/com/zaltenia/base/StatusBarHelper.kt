/*
 * Makes the status bar transparent with dark icons through ImmersionBar, then enlarges a given
 * header view so its content starts below the status bar. The public init methods build the same
 * ImmersionBar chain, differing only in the activity type accepted or the Flyme font color
 * resource, and each then calls setPadding. The status bar height comes from the system dimension
 * named by StatusBarConst.STATUS_BAR_HEIGHT, adjusted when the app density differs from the
 * system's.
 */
package com.zaltenia.base

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar

import sw.app.R

object StatusBarHelper {


    /***
     * 子类传递toolbar实现效果，效果为沉浸式
     */
    fun initGradientStatusBar(activity: BaseActivity, titleBar: Toolbar?) {
        ImmersionBar.with(activity)
            .flymeOSStatusBarFontColor(R.color.black_000000)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .autoDarkModeEnable(true)
            .keyboardEnable(false)
            .init()
        setPadding(activity, titleBar)
    }

    /**
     * Same setup as initGradientStatusBar but accepts any Activity and any View.
     */
    fun initGradientViewGroup(activity: Activity,view:View?) {
        ImmersionBar.with(activity)
            .flymeOSStatusBarFontColor(R.color.black_000000)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .autoDarkModeEnable(true)
            .keyboardEnable(false)
            .init()
        setPadding(activity, view)
    }

    private fun setPadding(activity: Activity, titleBar: View?) { //为这个view添加全局监听
        if (titleBar == null) return
        val layoutParams: ViewGroup.LayoutParams = titleBar.layoutParams
        // Width is forced on the same params object that the layout listener later reuses and
        // reassigns.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        val vto: ViewTreeObserver = titleBar.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first callback so the height and padding are added once;
                    // otherwise every later layout pass would grow the bar again.
                    titleBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // extend the bar by the status bar height and push its content below it
                    val statusBarHeight = getStatusBarHeight(activity)
                    // For example, a 56 px toolbar with a 24 px status bar becomes 80 px tall and
                    // its top padding grows by 24 px.
                    layoutParams.height = titleBar.height + statusBarHeight
                    titleBar.setPadding(
                        titleBar.paddingLeft,
                        titleBar.paddingTop + statusBarHeight,
                        titleBar.paddingRight,
                        titleBar.paddingBottom
                    )
                    // Reassigning the params makes the view lay out again with the new height.
                    titleBar.layoutParams = layoutParams
                }
            }
        )
    }

    fun getStatusBarHeight(activity: Activity): Int {
        return getInternalDimensionSize(activity, StatusBarConst.STATUS_BAR_HEIGHT)
    }

    /**
     * Returns 0 when the name is not found or the lookup throws NotFoundException.
     */
    private fun getInternalDimensionSize(context: Context, key: String): Int {
        var result = 0
        try {
            // Looks the name up in the platform's own resources under package android.
            val resourceId: Int = Resources.getSystem().getIdentifier(key, "dimen", "android")
            if (resourceId > 0) {
                val sizeOne = context.resources.getDimensionPixelSize(resourceId)
                var sizeTwo = Resources.getSystem().getDimensionPixelSize(resourceId)
                // If the app reports a larger size than the system, the app size is rescaled by
                // system density over app density and rounded half away from zero, e.g. 72 px at
                // app density 3.0 with system density 2.0 gives 48.5, stored as 48.
                if (sizeTwo < sizeOne) {
                    val density = context.resources.displayMetrics.density
                    val scaled = sizeOne * Resources.getSystem().displayMetrics.density / density
                    sizeTwo = (if (scaled >= 0) scaled + 0.5f else scaled - 0.5f).toInt()
                }
                result = sizeTwo
            }
        } catch (e: Resources.NotFoundException) { }
        return result
    }



    /**
     * Same chain as the other init methods but uses R.color.black for the Flyme status bar font
     * color.
     */
    fun initFragmentStatusBar(activity: Activity,titleBar: View?) {
        ImmersionBar.with(activity)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .autoDarkModeEnable(true)
            .keyboardEnable(false)
            .init()
        setPadding(activity, titleBar)
    }
}
