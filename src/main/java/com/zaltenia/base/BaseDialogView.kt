/*
 * Hooks that BaseDialogFragment calls for its layout, back-key and cancel rules, and for setup:
 * initBundle during view creation, then initView, initListener and initResponseListener.
 */
package com.zaltenia.base

interface BaseDialogView {

    /**
     * 获取布局资源
     * @return layout
     */
    fun getLayout(): Int

    /**
     * 获取是否可以返回
     * @return canBack
     */
    fun getCanBack(): Boolean

    fun initBundle()

    /**
     * 子类实现，对view的初始化，以及View的其他逻辑交互等实现
     */
    fun initView()

    /**
     * 事件分发
     */
    fun initListener()

    /**
     * 这是返回分发
     */
    fun initResponseListener()


    fun setCanceledOnTouchOutside(): Boolean


    fun setCancelable(): Boolean
}
