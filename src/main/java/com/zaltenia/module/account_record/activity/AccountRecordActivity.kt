/*
 * Shows the user's gold account records in a list. initData asks RecordViewModel to fetch
 * videoNew/getAccountRecord with the stored token. The reply's list reaches recordResult, whose
 * observer, registered in initResponseListener, fills RecordAdapter and shows tvEmpty when the
 * list is empty. The nested Service, view model and adapter are the three stages of that one path,
 * and the activity holds the single adapter instance the observer writes into.
 */
package com.zaltenia.module.account_record.activity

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
import retrofit2.http.Header
import retrofit2.http.POST
import sw.app.R
import sw.app.databinding.ActivityAccountRecordBinding

/** The gold account: every gold earned and spent, newest first. */
class AccountRecordActivity : BaseMvvmActivity<ActivityAccountRecordBinding, AccountRecordActivity.RecordViewModel>() {

    class Record(val title: String?, val gold: Int, val createTime: String?)
    class RecordList(val list: List<Record>?)

    interface Service {
        @POST("videoNew/getAccountRecord")
        suspend fun getAccountRecord(@Header("token") token: String?): CommonResult<RecordList>
    }

    class RecordViewModel : BaseViewModel() {
        val recordResult = MutableLiveData<List<Record>>()

        fun getAccountRecord() {
            launchOnlyResultBody({ RetrofitUtils.getService(Service::class.java).getAccountRecord(SpUser.getToken()) }, {
                // A null body and a null list both become an empty list, so the observer never
                // receives null and the empty view still shows.
                recordResult.value = it?.list ?: emptyList()
            })
        }
    }

    class RecordAdapter : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.item_cash_record) {
        override fun convert(holder: BaseViewHolder, item: Record) {
            holder.setText(R.id.tv_record_title, item.title)
            holder.setText(R.id.tv_record_time, item.createTime)
            // Only positive gold gets a "+" prefix; zero and negatives print as they are, e.g. 50
            // → "+50元宝", -30 → "-30元宝", 0 → "0元宝".
            holder.setText(R.id.tv_record_value, (if (item.gold > 0) "+" else "") + item.gold + "元宝")
        }
    }

    private val adapter = RecordAdapter()

    override fun getLayout(): Int = R.layout.activity_account_record

    override fun initIntentData() {
    }

    override fun initView() {
        initTitle("元宝记录")
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = adapter
    }

    override fun initListener() {
    }

    override fun initData() {
        initToolBar()
        viewModel.getAccountRecord()
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.recordResult.observe(this) {
            adapter.setList(it)
            // The empty view is toggled from the same list the adapter was just given, so the two
            // always agree.
            binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initResume() {
    }
}
