/*
 * The setters collect a target view, components and a listener, and each returns the builder for
 * chaining. show reads them once, so they must be set before it is called. It attaches one dimmed
 * FrameLayout to the decor view with every component inside, each placed at the target's window
 * position. The listener hears onShown once the layer is added and onDismiss after a tap removes
 * it.
 */
package com.zaltenia.widget.guideview

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Builds a one-screen guide: a dimmed layer over the activity with the component's view placed
 * under the target view; a tap anywhere dismisses it.
 */
class GuideBuilder {

    /** A view shown by the guide next to its target. */
    interface Component {
        fun getView(inflater: LayoutInflater): View
    }

    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    private var target: View? = null
    private val components = ArrayList<Component>()
    private var listener: OnVisibilityChangedListener? = null

    fun setTargetView(view: View): GuideBuilder = apply { target = view }

    fun addComponent(component: Component): GuideBuilder = apply { components.add(component) }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?): GuideBuilder =
        apply { this.listener = listener }

    fun show(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        val layer = FrameLayout(activity)
        layer.setBackgroundColor(Color.parseColor("#99000000"))
        val location = IntArray(2)
        // With no target, location stays 0,0 and the height counts as 0, so the components go to
        // the top-left corner.
        target?.getLocationInWindow(location)
        for (component in components) {
            val view = component.getView(LayoutInflater.from(activity))
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = location[0]
            // Example: a target at window y 300 with height 80 gives every component a top margin
            // of 380, so several components overlap.
            params.topMargin = location[1] + (target?.height ?: 0)
            layer.addView(view, params)
        }
        layer.setOnClickListener {
            root.removeView(layer)
            listener?.onDismiss()
        }
        root.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listener?.onShown()
    }
}
