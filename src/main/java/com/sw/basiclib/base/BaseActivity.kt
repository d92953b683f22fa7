/*
 * Base for screens: onCreate fixes portrait, sets the layout and then runs a fixed order of setup
 * hooks that subclasses override, and onDestroy undoes the event-bus registration and drops the
 * loading dialog. The toolbar and its title view are looked up by resource name at runtime, so a
 * layout without those ids leaves them null and the back-button and title steps do nothing.
 */
package com.sw.basiclib.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.statusbar.StatusBarHelper
import com.sw.basiclib.widgets.loading.LoadingDialog
import com.sw.toast.ToastUtil

abstract class BaseActivity : AppCompatActivity(), IBaseView, IPrepareView {

    //加载view
    private var mDialog: LoadingDialog? = null

    //titleBar view
    private var mTvToolbarTitle: TextView? = null

    /**
     * 创建前的准备工作
     */
    open fun setupPresenterOrViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set for every subclass; one that needs another orientation has to change it again after
        // calling super.onCreate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentViews()
        // Created after the content view but before every init hook, so any hook that calls
        // showLoading finds the dialog in place.
        mDialog = LoadingDialog(this)
        initEventBus()
        initToolBar()
        initStatusBar()
        // Runs after the toolbar and status bar are set up but before the intent, data and view
        // hooks, so presenters or view models already exist when those run.
        setupPresenterOrViewModel()
        initIntentData()
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    /**
     * onDestroy checks the same useEventBus() flag to unregister, so that method has to give the
     * same answer for the whole life of the activity.
     */
    override fun initEventBus() {
        if (useEventBus()) {
            EventBusHelper.register(this) //注册eventBus
        }
    }

    open fun setContentViews() {
        setContentView(layout)
    }

    /**
     * 具体实现的View的初始化
     * 子类在这里做toolbar的初始化工作，其中toolbar的初始化为有共性部分，在父类中实现：
     * 1.初始化
     * 2.设置默认返回按钮
     */
    open fun initToolBar() {
        val toolBar = getToolBar()
        if (toolBar != null) {
            // The navigation button simply closes this activity.
            toolBar.setNavigationOnClickListener { finish() }
        }
        // The id is resolved by name, so this only finds a view if the layout uses an id named
        // toolbar_title.
        mTvToolbarTitle = findViewById(getIdentifier("toolbar_title"))
    }

    open fun initTitle(title: String) {
        // An empty title leaves the current text as it is.
        if (!TextUtils.isEmpty(title)) {
            if (mTvToolbarTitle != null) mTvToolbarTitle?.text = title
        }
    }

    /**
     * title
     */
    fun getToolBar(): Toolbar? {
        return findViewById(getIdentifier("toolbar"))
    }

    /**
     * titleText
     */
    fun getTitleBarTitleView(): TextView? {
        return mTvToolbarTitle
    }

    /**
     * 设置状态栏
     */
    open fun initStatusBar() {
        StatusBarHelper.initGradientStatusBar(this, getToolBar())
    }

    /**
     * 反射id
     */
    fun getIdentifier(id: String): Int {
        // Resolves against this app's package and returns 0 when no id resource has that name.
        return resources.getIdentifier(id, "id", packageName)
    }

    override fun onDestroy() {
        if (useEventBus()) {
            EventBusHelper.unregister(this) //反注册
        }
        // Setting the field to null turns any later showLoading or hideLoading call into a no-op.
        if (mDialog != null) {
            mDialog!!.cancel()
            mDialog = null
        }
        super.onDestroy()
    }

    override fun showLoading() {
        // No dialog work is done once finish() has been called.
        if (isFinishing) {
            return
        }
        if (mDialog != null) {
            mDialog!!.show()
        }
    }

    override fun showLoading(msg: String) {
        if (isFinishing) {
            return
        }
        if (mDialog != null) {
            mDialog!!.show()
        }
    }

    override fun hideLoading() {
        if (isFinishing) {
            return
        }
        if (mDialog != null) {
            mDialog!!.cancel()
        }
    }

    override fun showToast(msg: String) {
        ToastUtil.show(msg)
    }

    override fun showToast(msg: Int) {
        ToastUtil.show(resources.getString(msg))
    }

    override fun <T : TextView> getString(t: T): String {
        // Trims every character at or below a space, control characters included, so "  ab\n"
        // becomes "ab".
        return t.text.toString().trim { it <= ' ' }
    }

    fun startActivity(mClass: Class<*>) {
        val intent = Intent(this, mClass)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one after onCreate, so the views are already
        // set up by then.
        initResume()
    }

}
