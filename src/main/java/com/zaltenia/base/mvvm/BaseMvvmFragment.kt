package com.zaltenia.base.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.base.BaseActivity
import com.zaltenia.base.BaseFragment
import com.sw.toast.ToastUtil
import java.lang.reflect.ParameterizedType

/**
 * Like BaseMvvmActivity: subclasses extend this directly with concrete type arguments; the binding
 * (index 0) is inflated through its static inflate(LayoutInflater, ViewGroup, boolean) and the
 * view model (index 1) is scoped to this fragment.
 */
abstract class BaseMvvmFragment<T : ViewDataBinding, VM : BaseViewModel> : BaseFragment() {

    lateinit var binding: T
    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        binding = (types[0] as Class<*>).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as T
        viewModel = ViewModelProvider(this).get(types[1] as Class<VM>)
        return binding.root
    }

    override fun initResponseListener() {
        viewModel.showLoading.observe(viewLifecycleOwner) { isShow ->
            (activity as? BaseActivity)?.run { if (isShow) showLoading() else hideLoading() }
        }
        viewModel.showMsg.observe(viewLifecycleOwner) { msg -> ToastUtil.show(msg) }
    }
}
