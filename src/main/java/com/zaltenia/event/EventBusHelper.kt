package com.zaltenia.event

/** The app's events go through the same EventBus helper as basiclib's. */
typealias EventBusHelper = com.sw.basiclib.event.base.EventBusHelper
