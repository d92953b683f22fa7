package com.zaltenia.super_doubling.god_subsidy

import android.app.Activity
import android.content.Context
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.http.bean.NoBodyResult
import com.sw.basiclib.cache.user.SpUser
import com.sw.log.KLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.http.Body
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

        @POST("videoNew/addGodSubsidyTask")
        suspend fun addNewTask(@Header("token") token: String, @Body body: HashMap<String, Any?>): NoBodyResult
    }

    private var newTaskList: List<Task>? = null

    @JvmStatic
    fun getNewTaskList(): List<Task> = newTaskList ?: emptyList()

    /** Claims the task of an ad in the cache that installs [pkg]; it leaves the list at once. */
    @JvmStatic
    fun addNewTask(activity: Activity, appName: String?, pkg: String?, corporationName: String?, adn: String?,
                   ecpmStr: String?, topOnPlacementId: String?, networkPlacementId: String?) {
        newTaskList = getNewTaskList().filter { it.pkg != pkg && it.appName != appName }
        MainScope().launch {
            try {
                RetrofitUtils.getService(Service::class.java).addNewTask(SpUser.getToken(), hashMapOf("appName" to appName,
                    "pkg" to pkg, "corporationName" to corporationName, "adn" to adn, "ecpm" to ecpmStr,
                    "topOnPlacementId" to topOnPlacementId, "networkPlacementId" to networkPlacementId))
            } catch (e: Exception) {
                KLog.e(e.message)
            }
        }
    }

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
