package com.zaltenia.module.main.task.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * Today's progress and goal of each daily task, keyed by task id; the task list refreshes both
 * from the server each time it loads.
 */
object SpTask {

    private const val TASK_PRO = "TASK_PRO_"
    private const val TASK_MAX = "TASK_MAX_"

    @JvmStatic
    fun setTaskPro(id: Int, process: Int) {
        SPUtils.put(TASK_PRO + id, process)
    }

    @JvmStatic
    fun getTaskPro(id: Int) = SPUtils.get(TASK_PRO + id, 0) as Int

    @JvmStatic
    fun setTaskMax(id: Int, count: Int) {
        SPUtils.put(TASK_MAX + id, count)
    }

    @JvmStatic
    fun getTaskMax(id: Int) = SPUtils.get(TASK_MAX + id, 0) as Int
}
