/*
 * Wraps EventBus's default instance. The isRegistered checks make a repeated register, which
 * EventBus would otherwise reject, do nothing. They likewise make unregistering a subscriber that
 * is not registered do nothing.
 */
package com.sw.basiclib.event.base

import org.greenrobot.eventbus.EventBus

/** The app's EventBus: register/unregister subscribers (once each) and post events. */
object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
