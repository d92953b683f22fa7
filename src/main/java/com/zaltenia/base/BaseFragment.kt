/*
 * Base for the app's fragments: the view comes from createView, then onViewCreated registers with
 * EventBusHelper when useEventBus() is true and runs the init hooks. onDestroyView unregisters
 * under the same check, so useEventBus() must give the same answer both times or registration and
 * unregistration fall out of step.
 */
package com.zaltenia.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaltenia.event.EventBusHelper

/**
 * Fragment counterpart of BaseActivity: the view comes from getLayout(), then the hooks run in
 * the activity's order (intent data, data, view, listeners, response listeners); initResume runs
 * on every resume.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayout(): Int

    open fun useEventBus(): Boolean = false
    open fun initIntentData() {}
    open fun initData() {}
    open fun initView() {}
    open fun initListener() {}
    open fun initResponseListener() {}
    open fun initResume() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container)

    /**
     * Inflates without attaching, because the fragment manager adds the returned view itself;
     * BaseMvvmFragment overrides this to inflate its binding instead.
     */
    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) EventBusHelper.register(this)
        initIntentData()
        initData()
        initView()
        initListener()
        initResponseListener()
    }

    override fun onResume() {
        super.onResume()
        initResume()
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so each recreated view registers exactly
        // once again.
        if (useEventBus()) EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    fun startActivity(mClass: Class<*>) {
        startActivity(Intent(requireContext(), mClass))
    }
}
