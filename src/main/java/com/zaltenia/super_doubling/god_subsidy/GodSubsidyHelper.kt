package com.zaltenia.super_doubling.god_subsidy

import android.content.Context
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.sw.basiclib.cache.user.SpUser
import com.sw.log.KLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The "god subsidy" tasks: apps the server subsidises when the user installs them from an ad.
 * checkNewTask fetches the current list; the main screens match it against cached ads.
 */
object GodSubsidyHelper {

    class Task(val pkg: String?, val appName: String?, val corporationName: String?)

    interface Service {
        @POST("videoNew/getGodSubsidyTask")
        suspend fun getNewTaskList(@Header("token") token: String): CommonResult<List<Task>>
    }

    private var newTaskList: List<Task>? = null

    @JvmStatic
    fun getNewTaskList(): List<Task>? = newTaskList

    @JvmStatic
    fun checkNewTask(context: Context) {
        MainScope().launch {
            try {
                newTaskList = RetrofitUtils.getService(Service::class.java).getNewTaskList(SpUser.getToken()).resultBody
            } catch (e: Exception) {
                KLog.e(e.message)
            }
        }
    }
}
