package com.zaltenia.base

/**
 * The app's activity base is the first commit's basiclib BaseActivity (same hooks: getLayout,
 * initView, initData, initListener, initResponseListener, initResume, useEventBus, showLoading...).
 */
typealias BaseActivity = com.sw.basiclib.base.BaseActivity
