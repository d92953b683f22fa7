/*
 * Wraps GuideBuilder in one call that highlights target, adds component and listener, then shows
 * the guide over activity.
 */
package com.zaltenia.component

import android.app.Activity
import android.view.View
import com.zaltenia.widget.guideview.GuideBuilder

/** Shows a guide component pointing at a view. */
object ComponentHelp {
    fun setOnComponent(
        activity: Activity,
        target: View,
        component: GuideBuilder.Component,
        listener: GuideBuilder.OnVisibilityChangedListener
    ) {
        // A new builder is made on every call, so no settings carry over between calls.
        GuideBuilder().setTargetView(target).addComponent(component)
            .setOnVisibilityChangedListener(listener).show(activity)
    }
}
