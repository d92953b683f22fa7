/*
 * Retrofit interface that TaskViewModel obtains through RetrofitUtils.getService. Each suspend
 * call POSTs to a videoNew path and returns a CommonResult wrapping the bean for that reply. Fetch
 * calls send only the header. Calls that record a watched ad send the ad's cpm in a HashMap body,
 * and the receive-info and receive calls send the round's activeId. The KDoc lines above the
 * body-taking methods name the keys TaskViewModel puts in each map.
 */
package com.zaltenia.module.main.task.fragment

import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.product.bean.AddDiamondBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.task.bean.AddPiggyBankBean
import com.zaltenia.module.main.task.bean.DailyTaskBean
import com.zaltenia.module.main.task.bean.PermissionTaskStatusBean
import com.zaltenia.module.main.task.bean.PigAccelerateInfoBean
import com.zaltenia.module.main.task.bean.PigActiveBean
import com.zaltenia.module.main.task.bean.PigSpeedUpBean
import com.zaltenia.module.main.task.bean.PiggyBankInfoBean
import com.zaltenia.module.main.task.bean.PiggyReceiveInfoBean
import com.zaltenia.module.main.task.bean.ReceivePiggyBankBean
import com.zaltenia.module.main.task.bean.SignBean
import com.zaltenia.module.main.task.bean.WithdrawRecordV1Bean
import com.zaltenia.module.main.video.bean.SignInfoBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The task tab's app-server calls; each sends the login token as the "token" header. */
interface TaskService {
    /**
     * Daily task list; TaskViewModel fetches it again after every successful addCash.
     */
    @POST("videoNew/getDailyTaskInfo")
    suspend fun getDailyTaskInfo(@Header("token") token: String?): CommonResult<DailyTaskBean>

    /** {cpm, type, isDouble, gold}: a watched task ad, counted toward the task of that type. */
    @POST("videoNew/addTaskCash")
    suspend fun addCash(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<AddCashBean>

    /** {cpm} */
    @POST("videoNew/addDiamond")
    suspend fun addDiamond(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<AddDiamondBean>

    /**
     * Sign-in week for the tab; its reply bean comes from the video module.
     */
    @POST("videoNew/getSignInfo")
    suspend fun getSignInfo(@Header("token") token: String?): CommonResult<SignInfoBean>

    /** {cpm} */
    @POST("videoNew/sign")
    suspend fun sign(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<SignBean>

    /**
     * Piggy-bank state; both TaskViewModel callers cache its poolGold in SpPig.
     */
    @POST("videoNew/getPiggyBankInfo")
    suspend fun getPiggyBankInfo(@Header("token") token: String?): CommonResult<PiggyBankInfoBean>

    /** {activeId} */
    @POST("videoNew/getReceiveInfo")
    suspend fun getReceiveInfo(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<PiggyReceiveInfoBean>

    /** {cpm} */
    @POST("videoNew/addPiggyBank")
    suspend fun addPiggyBank(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<AddPiggyBankBean>

    /** {cpm} */
    @POST("videoNew/activePiggyBank")
    suspend fun activePiggyBank(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<PigActiveBean>

    /** {gold, activeId} */
    @POST("videoNew/receivePiggyBank")
    suspend fun receivePiggyBank(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<ReceivePiggyBankBean>

    /** {cpm} */
    @POST("videoNew/acceleratePiggyBank")
    suspend fun acceleratePiggyBank(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<PigSpeedUpBean>

    /**
     * Speed-up info; TaskViewModel ignores a failure of this call.
     */
    @POST("videoNew/getAcceleratePiggyBankInfo")
    suspend fun getAcceleratePiggyBankInfo(@Header("token") token: String?): CommonResult<PigAccelerateInfoBean>

    /**
     * Withdraw record; on failure TaskViewModel posts null.
     */
    @POST("videoNew/getWithdrawRecordV1")
    suspend fun getWithdrawRecordV1(@Header("token") token: String?): CommonResult<WithdrawRecordV1Bean>

    /**
     * Permission-task status; on failure TaskViewModel posts null.
     */
    @POST("videoNew/getPermissionTaskStatus")
    suspend fun getPermissionTaskStatus(@Header("token") token: String?): CommonResult<PermissionTaskStatusBean>
}
