/*
 * Base activity for screens built from a generated binding and a view model. It reads the
 * subclass's two generic type arguments by reflection, inflates the first as the binding (or falls
 * back to a layout id), and obtains the second from ViewModelProvider. The view model's loading
 * and message LiveData are then sent to the base activity's loading and toast helpers, so the view
 * model must exist before initResponseListener runs. Touch dispatch also hides the soft keyboard
 * when a press lands outside the focused EditText.
 */
package com.zaltenia.base.mvvm

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zaltenia.base.BaseActivity
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseMvvmActivity<T : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {
    val TAG = this::class.java.simpleName

    lateinit var binding: T
    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun setContentViews() {
        val genericSuperclass = javaClass.getGenericSuperclass()
        if (genericSuperclass !is ParameterizedType) {
            throw IllegalArgumentException("Generic error")
        }
        // Only the direct superclass is inspected, so a subclass must extend this class itself
        // with concrete type arguments; index 0 is the binding type.
        val type = genericSuperclass.actualTypeArguments[0]

        // ViewDataBinding implements ViewBinding, so a generated binding class passes this check
        // and its static inflate(LayoutInflater) is called with a null receiver; the bare
        // interface is excluded because it declares no such method.
        if (ViewBinding::class.java.isAssignableFrom(type as Class<*>) && type != ViewBinding::class.java) {
            binding = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T
            setContentView((binding as ViewBinding).root)
        } else if (0 != getLayout()) {
            setContentView(getLayout())
        } else {
            throw IllegalArgumentException("If you don't use ViewBinding, you need to override method layoutId")
        }
    }

    override fun setupPresenterOrViewModel() {
        val genericSuperclass = javaClass.getGenericSuperclass()
        if (genericSuperclass !is ParameterizedType) {
            throw IllegalArgumentException("Generic error")
        }
        // Index 1 is the view model type argument.
        val type = genericSuperclass.actualTypeArguments[1]

        createViewModel(type)
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(type: Type) {
        // Falls back to the base view model when the type argument is not a concrete class
        var viewModelClass: Class<BaseViewModel>? = if (type is Class<*>) {
            type as Class<BaseViewModel>
        } else {
            null
        }
        if (null == viewModelClass) {
            viewModelClass = BaseViewModel::class.java
        }
        // A provider scoped to this activity returns the same instance across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(viewModelClass) as VM
    }

    override fun initResponseListener() {
        viewModel.showLoading.observe(this, Observer<Boolean> { isShow ->
            if (isShow) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.showMsg.observe(this, Observer<String> { msg -> showToast(msg) })
    }

    /**
     * Only ACTION_DOWN runs the keyboard check; the other events of the gesture go to the window
     * and then to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
                // Giving the root focus takes it away from the EditText once the keyboard is
                // hidden.
                binding.root.isFocusable = true
                binding.root.requestFocus()
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The strict comparisons count a touch exactly on an edge as outside: with left 100
            // and width 200, right is 300, so x = 300 hides the keyboard.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // No focus, or focus on any view other than an EditText, leaves the keyboard alone.
        return false
    }
}
