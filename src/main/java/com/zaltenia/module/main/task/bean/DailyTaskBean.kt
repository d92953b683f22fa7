package com.zaltenia.module.main.task.bean

/** Today's daily tasks and the user's records of them (progress, reward taken). */
class DailyTaskBean {
    var record: List<UserDailyTaskBean>? = null
    var tasks: ArrayList<Task>? = null

    /** intent: what the task asks (0/1/-1 watch ads, 3 balance goal, 9/10 app tasks); type 1 pays yuan, 3 diamonds, else gold. */
    class Task {
        var id: Int = 0
        var title: String = ""
        var count: Int = 0
        var process: Int = 0
        var tip_undone: String = ""
        var intent: Int = 0
        var type: Int = 0
        var reward: Number = 0
        var give: Int = 0
        var interval: Int = 0
    }

    class UserDailyTaskBean {
        var task_id: Int = 0
        var process: Int = 0
        var reward: Int = 0
    }
}
