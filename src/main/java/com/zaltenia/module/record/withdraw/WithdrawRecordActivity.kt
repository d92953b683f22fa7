/*
 * Lists the user's withdrawal records of one kind, chosen by the "type" intent extra. start puts
 * the kind into the intent. initIntentData reads it, initView sets the title and attaches
 * RecordAdapter, and initData asks RecordViewModel for the records. The view model posts the list
 * to recordResult, and the observer registered in initResponseListener fills the adapter and
 * toggles the empty view. type has to be read before initView and initData use it, because both
 * branch on it or send it.
 */
package com.zaltenia.module.record.withdraw

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.sw.basiclib.cache.user.SpUser
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import sw.app.R
import sw.app.databinding.ActivityWithdrawRecordBinding

/** The user's withdrawals of one kind (0 red packet, 1 gold), newest first, with their review state. */
class WithdrawRecordActivity : BaseMvvmActivity<ActivityWithdrawRecordBinding, WithdrawRecordActivity.RecordViewModel>() {

    /**
     * One row of the reply; the adapter shows amount inside the title text and shows createTime
     * and status as they come.
     */
    class Record(val amount: Double, val createTime: String?, val status: String?)
    class RecordList(val list: List<Record>?)

    /**
     * The request carries the login token as a header and only the record kind as its body.
     */
    interface Service {
        /** {type} */
        @POST("videoNew/getWithdrawRecord")
        suspend fun getWithdrawRecord(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<RecordList>
    }

    class RecordViewModel : BaseViewModel() {
        val recordResult = MutableLiveData<List<Record>>()

        /**
         * A null reply or a reply with no list becomes an empty list, so the observer always gets
         * a list and can show the empty view.
         */
        fun getWithdrawRecord(type: Int) {
            launchOnlyResultBody({
                RetrofitUtils.getService(Service::class.java).getWithdrawRecord(SpUser.getToken(), hashMapOf("type" to type))
            }, { recordResult.value = it?.list ?: emptyList() })
        }
    }

    class RecordAdapter : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_cash_record) {
        override fun convert(holder: BaseViewHolder, item: Record) {
            // The amount is printed with Double's toString, so 1.5 reads "提现1.5元" and 2 reads
            // "提现2.0元".
            holder.setText(R.id.tv_record_title, "提现${item.amount}元")
            holder.setText(R.id.tv_record_time, item.createTime)
            holder.setText(R.id.tv_record_value, item.status)
        }
    }

    private val adapter = RecordAdapter()
    private var type = 0

    override fun getLayout(): Int = R.layout.activity_withdraw_record

    override fun initIntentData() {
        // With no extra the kind is 0, which is the red-packet withdrawals.
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        // Only type 0 gets the red-packet title; any other value, not just 1, gets the gold title.
        initTitle(if (type == 0) "红包提现记录" else "元宝提现记录")
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = adapter
    }

    override fun initListener() {
    }

    override fun initData() {
        initToolBar()
        // The records load once per creation; initResume is empty, so returning to the screen does
        // not reload them.
        viewModel.getWithdrawRecord(type)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.recordResult.observe(this) {
            adapter.setList(it)
            // The empty view shows only when the posted list has no rows.
            binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initResume() {
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, type: Int) {
            // This is the only place that puts the "type" extra that initIntentData reads.
            activity.startActivity(Intent(activity, WithdrawRecordActivity::class.java).putExtra("type", type))
        }
    }
}
