/*
 * Chat settings screen. Three toggle icons each mirror a boolean stored in SpChatSetting, and a
 * five-column grid of options picks the context count (0, 2, 4, 6 or 8). initData builds the
 * option list and attaches the adapter, and initView then marks the saved option, so initView must
 * run after initData has filled the list. Clicking an option keeps exactly one option selected and
 * saves both its count and its index.
 */
package com.zaltenia.chatgpt.core.setting

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.chache.SpChatSetting
import com.zaltenia.chatgpt.core.setting.adapter.ChatSettingAdapter
import com.zaltenia.chatgpt.core.setting.bean.SettingSelectItemBean
import com.zaltenia.widget.OnFastClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

import sw.app.R
import sw.app.databinding.ActivityChatSettingBinding

class ChatSettingActivity : BaseMvvmActivity<ActivityChatSettingBinding, BaseViewModel>() {

    /**
     * Set in initData; initListener reads it, so it must run after initData or the lateinit access
     * throws.
     */
    lateinit var adapter: ChatSettingAdapter

    /**
     * The adapter receives this same list instance, so the selection flags changed in initView
     * show up when rows bind.
     */
    private var itemList = ArrayList<SettingSelectItemBean>()

    override fun getLayout(): Int = R.layout.activity_chat_setting

    override fun initIntentData() {}

    override fun initResume() {
    }

    override fun initData() {
        adapter = ChatSettingAdapter();
        // Each bean holds a label, the count it stands for and a selection flag; all start
        // unselected.
        itemList.add(SettingSelectItemBean("0条",0,false))
        itemList.add(SettingSelectItemBean("2条",2,false))
        itemList.add(SettingSelectItemBean("4条",4,false))
        itemList.add(SettingSelectItemBean("6条",6,false))
        itemList.add(SettingSelectItemBean("8条",8,false))
        // Five columns fit all five options on one row.
        binding.rvType.layoutManager = GridLayoutManager(this,5)
        binding.rvType.adapter = adapter
        adapter.setNewInstance(itemList)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "AI对话应用设置"
        binding.ivCutContext.isSelected = SpChatSetting.getCutContext()
        binding.ivRecordResponse.isSelected = SpChatSetting.getRecordResponse()
        binding.ivAutoSend.isSelected = SpChatSetting.getAutoSend()
        // The saved index must be 0 to 4 or this throws; for example a saved index of 2 selects
        // the option whose count is 4.
        itemList[SpChatSetting.getContextCountItemPosition()].isSelect = true
    }

    override fun initListener() {
        // Single selection: the tapped index is set and every other one cleared. Tapping index 3,
        // for example, stores count 6 and position 3; the position is what initView reads back on
        // the next visit.
        adapter.setOnItemClickListener(OnItemClickListener { adapter, _, position  ->
            val size = adapter.data.size
            for (index in 0 until size) {
                if (index == position) {
                    val itemBean = adapter.data[index] as SettingSelectItemBean
                    itemBean.isSelect = true
                    // itemBean的num就是次数
                    SpChatSetting.setContextCount((adapter.data[index] as SettingSelectItemBean).num)
                    SpChatSetting.setContextCountItemPosition(position)
                } else {
                    val itemBean = adapter.data[index] as SettingSelectItemBean
                    itemBean.isSelect = false
                }
            }
            // 刷新列表
            adapter.notifyDataSetChanged()
        })
        binding.ivCutContext.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The view's state is flipped first and then the new state is stored, so the saved
                // value matches what is shown; the other two toggles follow the same order.
                binding.ivCutContext.isSelected = !binding.ivCutContext.isSelected
                SpChatSetting.setCutContext(binding.ivCutContext.isSelected)
            }
        })
        binding.ivAutoSend.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                binding.ivAutoSend.isSelected = !binding.ivAutoSend.isSelected
                SpChatSetting.setAutoSend(binding.ivAutoSend.isSelected)
            }
        })
        binding.ivRecordResponse.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                binding.ivRecordResponse.isSelected = !binding.ivRecordResponse.isSelected
                SpChatSetting.setRecordResponse(binding.ivRecordResponse.isSelected)
            }
        })
    }

}
