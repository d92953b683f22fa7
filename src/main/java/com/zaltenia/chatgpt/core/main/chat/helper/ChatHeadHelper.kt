/*
 * Builds a header for the chat list showing up to three hot questions, picked at random from the
 * given list. Tapping a question that has a prepared answer adds a user message and then an AI
 * reply to the fragment's view model, both stamped with the portrait's id. The reload control
 * draws a new random pick from the same source list. The finished header is inserted at index 0 of
 * the fragment's adapter.
 */
package com.zaltenia.chatgpt.core.main.chat.helper

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatHeadAdapter
import com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.widget.OnFastClickListener
import com.sw.log.KLog
import sw.app.R
import kotlin.random.Random

/**
 * The id of portraitItemBean is written into every message this helper creates.
 */
class ChatHeadHelper(val portraitItemBean: PortraitItemBean) {
    fun initHotQuestionHeadView(context: ChatFragment, bean: List<HotWordBean.Item>){
        val root =  context.layoutInflater.inflate(R.layout.layout_chat_fragment_head, null,false)
        val rvChatListHead = root.findViewById<RecyclerView>(R.id.rv_chat_list_head)
        val tvReload = root.findViewById<TextView>(R.id.tv_change)
        val adapterHead = ChatHeadAdapter()

        rvChatListHead.adapter = adapterHead
        // A span count of 1 lays the questions out as a single column.
        rvChatListHead.layoutManager = GridLayoutManager(context.requireActivity(), 1)
        adapterHead.setNewInstance(getBeans(bean))
        adapterHead.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_chat_head_content -> {
                    //回答已经准备好的问题
                    val answer = adapterHead.data[position].answer
                    // Questions with an empty answer are ignored on tap. For the rest, subTitle
                    // and answer are force-unwrapped, so a null subTitle throws.
                    if (!TextUtils.isEmpty(answer)) {
                        // The user entry is added before the AI entry, and subTitle fills both
                        // text slots. The AI entry differs by its true flags and by carrying the
                        // answer as its content.
                        context.viewModel.addAutoUserChatInfo(
                            context.requireContext(), ChatAIInfoBean(
                                false,
                                -1,
                                1,
                                portraitItemBean.id,
                                false,
                                adapterHead.data[position].subTitle!!,
                                false,
                                adapterHead.data[position].subTitle!!,
                                true
                            )
                        )
                        KLog.e(
                            "okh-添加问题-portraitItemBean.id:${portraitItemBean.id}-- content--${
                                adapterHead.data[position].subTitle!!
                            }--question ${
                                adapterHead.data[position].subTitle!!
                            },"
                        )
                        context.viewModel.addAiAutoChatInfo(
                            context.requireContext(), ChatAIInfoBean(
                                false,
                                -1,
                                1,
                                portraitItemBean.id,
                                true,
                                adapterHead.data[position].answer!!,
                                true,
                                adapterHead.data[position].subTitle!!,
                                true
                            )
                        )
                        KLog.e(
                            "okh-回答问题-portraitItemBean.id:${portraitItemBean.id}-- content--${
                                adapterHead.data[position].subTitle!!
                            }--question ${
                                adapterHead.data[position].subTitle!!
                            }--answer${adapterHead.data[position].answer!!}"
                        )
                    }
                }
            }
        }

        tvReload.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                // The new pick may repeat questions already shown, because it draws from the full
                // original list again.
                adapterHead.setNewInstance(getBeans(bean))
            }
        })
        context.adapter.addHeaderView(root, 0)
    }

    /**
     * The result has min(3, size) distinct items. For example, 5 items give 3, 2 items give both,
     * and an empty list gives an empty result. Item order follows the set's iteration, not the
     * order the indices were drawn.
     */
    fun getBeans(beans: List<HotWordBean.Item>): MutableList<HotWordBean.Item> {
        var mData = mutableListOf<HotWordBean.Item>()
        if (beans.isNotEmpty()) {
            val rand = HashSet<Int>()
            // pick up to three distinct random items
            while (rand.size < minOf(3, beans.size))
                rand.add(Random.nextInt(beans.size))
            for (integer in rand) {
                mData.add(beans[integer])
            }
        }
        return mData
    }
}
