/*
 * Runs the chat room screen over chatDataList, a list it shares with RedChatAdapter, so any edit
 * to the list needs a matching notify call on the adapter. When a token is stored, it loads the
 * newest page of local records and the day's task info. Pulling down at the top asks for the page
 * older than the first record shown. Tapping an unopened packet opens a dialog whose confirm swaps
 * in the updated record by id. A send event builds the user's own record and passes it to the view
 * model's credit call for that packet kind.
 */
package com.zaltenia.module.red_chat

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.DateUtil
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.data.bean.RedChatInfoBean
import com.zaltenia.module.main.task.bean.WithdrawRecordV1Bean
import com.zaltenia.module.red_chat.adapter.RedChatAdapter
import com.zaltenia.module.red_chat.bean.RedChatPraisiesBean
import com.zaltenia.module.red_chat.bean.RedChatRandomMsgBean
import com.zaltenia.module.red_chat.bean.RedChatRandomStringBean
import com.zaltenia.module.red_chat.bean.RedChatSendEvent
import com.zaltenia.module.red_chat.dialog.RedChatOpenDialog
import com.zaltenia.module.red_chat.helper.RedChatViewModelHelper
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Random
import sw.app.R
import sw.app.databinding.FragmentRedChatBinding

/**
 * Tab 4 of the money tab set: the red-packet chat room. Its records live on this device
 * (RedChatViewModel); RedChatViewModelHelper draws them and makes NPC records for an empty room. A
 * packet still to open opens RedChatOpenDialog; the send button opens RedChatSendActivity, whose paid
 * send comes back here as a RedChatSendEvent.
 */
class RedChatFragment : BaseMvvmFragment<FragmentRedChatBinding, RedChatViewModel>() {
    var randomStringBean: RedChatRandomStringBean? = null
    var randomMsgBean: RedChatRandomMsgBean? = null
    val chatDataList: MutableList<RedChatInfoBean> = ArrayList()
    val mAdapter = RedChatAdapter(chatDataList)
    var lastRedChatInfoBean: RedChatInfoBean? = null
    var lastMyRedChatInfoBean: RedChatInfoBean? = null
    var random = Random()
    var layoutManager: LinearLayoutManager? = null
    var praisiesListBean: RedChatPraisiesBean? = null
    var withdrawRecordMarqueeBean: WithdrawRecordV1Bean? = null

    override fun getLayout(): Int = R.layout.fragment_red_chat

    override fun useEventBus(): Boolean = true

    override fun initView() {
        layoutManager = LinearLayoutManager(requireContext())
        binding.rvChat.layoutManager = layoutManager
        binding.rvChat.adapter = mAdapter
        // Up-fetch loads older records above the current top of the list.
        mAdapter.upFetchModule.isUpFetchEnable = true
        mAdapter.upFetchModule.setOnUpFetchListener {
            // Marking the fetch as running stops the adapter from firing again until the flag is
            // cleared. With an empty list, beforeId is 0, which is the same value
            // getAllRedChatInfo uses for the newest page.
            mAdapter.upFetchModule.isUpFetching = true
            viewModel.getMoreRedChatInfo(requireContext(), chatDataList.firstOrNull()?.id ?: 0)
        }
    }

    override fun initListener() {
        binding.tvSend.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(Intent(requireContext(), RedChatSendActivity::class.java))
            }
        })
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = chatDataList[position]
            // Only packets (sendType 1) with status 1 open the dialog. The user's own sends are
            // built with status 2, so tapping them does nothing.
            if (bean.sendType == 1 && bean.status == 1) {
                DialogHelper.show(this, RedChatOpenDialog.newInstance(bean).setListener(object : RedChatOpenDialog.Listener {
                    override fun confirm(redChatInfoBean: RedChatInfoBean) {
                        // The record is found by id rather than by the tapped position, because an
                        // up-fetch can insert rows while the dialog is open. If the record is
                        // gone, nothing is changed.
                        val index = chatDataList.indexOfFirst { it.id == redChatInfoBean.id }
                        if (index >= 0) {
                            chatDataList[index] = redChatInfoBean
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }))
            }
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        RedChatViewModelHelper(this)
        // Without a token neither request runs, and the list stays empty.
        if (!TextUtils.isEmpty(SpUser.getToken())) {
            viewModel.getAllRedChatInfo(requireContext())
            viewModel.getDailyTaskInfo()
        }
    }

    /**
     * This is true whenever the list cannot scroll further down, which includes a list too short
     * to scroll at all.
     */
    fun isAtBottom(): Boolean = !binding.rvChat.canScrollVertically(1)

    /** The user's paid send from RedChatSendActivity: credited, then shown as the user's packet. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedChatSendEvent(event: RedChatSendEvent) {
        val user = SpUser.getUserInfo()
        // The record marks the sender as the user (userType 2) and makes it a packet (sendType 1).
        // Status 2 makes it show as already opened, so the tap handler never offers to open it.
        val bean = RedChatInfoBean().apply {
            userId = user.userId
            userType = 2
            sendType = 1
            redType = event.redType
            redName = event.redName
            createDate = DateUtil.getNowDate()
            userHead = user.imgUrl
            userName = user.name
            status = 2
        }
        // Only redType 1 to 3 start a credit call, and only the gold kind (2) passes the add-cash
        // type. Any other redType credits nothing and builds a record that is never used.
        when (event.redType) {
            1 -> viewModel.addRedEnvelopeGroup(event.swRewardBean, bean)
            2 -> viewModel.addCashPacket(event.swRewardBean, event.type, bean)
            3 -> viewModel.addDiamond(event.swRewardBean, bean)
        }
    }
}
