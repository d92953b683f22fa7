package com.zaltenia.module.main.task.bean

/** The permission task: its reward and whether it was already rewarded. */
class PermissionTaskStatusBean {
    var gold: Int = 0
    var received: Boolean = false
}
