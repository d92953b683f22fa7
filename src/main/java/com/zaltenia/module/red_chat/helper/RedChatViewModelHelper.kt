/*
 * Drives a chat screen backed by a view model: it observes the view model's LiveData results and
 * applies them to the list, adapter and beans held by the fragment it wraps. Loaded history is
 * reversed and either appended or prepended, and an empty history makes it generate twenty NPC
 * chat records. Those records need a random head/name bean and a random message bean first; a
 * missing bean triggers a request, and the matching observer calls back into generation. Reward
 * results insert the user's own chat record and may show a reward dialog. Every inserted record
 * comes back through the insert observer, which appends it and scrolls.
 */
package com.zaltenia.module.red_chat.helper

import androidx.lifecycle.Observer
import com.zaltenia.data.bean.RedChatInfoBean
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.module.main.product.dialog.GetDiamondRewardDialog
import com.zaltenia.module.red_chat.RedChatFragment
import com.zaltenia.module.red_chat.bean.RedChatRandomMsgBean
import com.zaltenia.module.red_chat.bean.RedChatRandomStringBean
import com.zaltenia.module.red_chat.dialog.RedChatGoldRewardDialog
import com.zaltenia.module.red_chat.dialog.RedChatRedRewardDialog
import com.zaltenia.utils.CommonUtil
import com.zaltenia.utils.DesensitizationUtils
import com.zaltenia.utils.DialogHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.DateUtil

/**
 * Holds no state of its own: every list, bean, random source and adapter it touches belongs to the
 * fragment passed in. Building a second instance registers a second set of observers on the same
 * results.
 */
class RedChatViewModelHelper(var context: RedChatFragment) {


    /**
     * Runs at construction, so the fragment's viewModel must already exist. The fragment is the
     * lifecycle owner, so the callbacks only fire while it is active.
     */
    init {

        //获取随机头和名字
        context.viewModel.getRandomHeadAndNameResult.observe(context) {
            if (it != null) {
                context.randomStringBean = it
            }
        }

        //获取随机消息
        context.viewModel.getRandomMsgResult.observe(context) {
            if (it != null) {
                context.randomMsgBean = it
            }
        }

        //获取随机头和名字 1
        context.viewModel.getRandomHeadAndName1Result.observe(context) {
            // Unlike the plain head/name result above, the "1" results also call
            // createRedChatRecord. This lets a generation pass that stopped for a missing bean
            // resume once the bean arrives.
            if (it != null) {
                context.randomStringBean = it
                createRedChatRecord()
            }
        }

        //获取随机消息 1
        context.viewModel.getRandomMsg1Result.observe(context) {
            if (it != null) {
                context.randomMsgBean = it
                createRedChatRecord()
            }
        }

        //获取所有的聊天数据
        context.viewModel.getAllRedChatInfoResult.observe(context){
            // A null result is ignored. An empty list means no stored history, which starts NPC
            // record generation instead of showing an empty chat.
            if (it != null) {
                if (it.isNotEmpty()) {
                    // The list is reversed in place before display, so its last element is shown
                    // first. For example, [c, b, a] is displayed as a, b, c.
                    it.reverse()
                    context.chatDataList.addAll(it)
                    context.mAdapter.notifyDataSetChanged()
                }else{
                    createRedChatRecord()
                }
            }
        }

        //更新更多的聊天数据
        context.viewModel.getMoreRedChatInfoResult.observe(context){
            // Older pages are reversed the same way and inserted at index 0, so they appear above
            // what is already shown. A null or empty page ends fetching and disables further
            // up-fetch.
            if (it != null && it.size > 0) {
                it.reverse()
                context.chatDataList.addAll(0, it)
                context.mAdapter.notifyDataSetChanged()
                context.mAdapter.upFetchModule.isUpFetching = false;
            }else{
                context.mAdapter.upFetchModule.isUpFetching = false;
                context.mAdapter.upFetchModule.isUpFetchEnable = false
            }
        }



        //插入聊天数据
        context.viewModel.insertChatInfoResult.observe(context) {
            // Every record passed to insertChatInfo, generated or sent by the user, ends up here,
            // so this is the only place the chat list grows at the bottom.
            if (it != null) {
                context.chatDataList.add(it)
                context.mAdapter.notifyDataSetChanged()

                // Only red-packet records (sendType 1) are remembered. userType 1 records go to
                // lastRedChatInfoBean, which covers every generated NPC record; userType 2 records
                // go to lastMyRedChatInfoBean.
                if (it.sendType == 1){
                    if (it.userType == 1){
                        context.lastRedChatInfoBean = it
                    }else if (it.userType == 2){
                        context.lastMyRedChatInfoBean = it
                    }
                }

                // isAtBottom is checked after the record has been added and the adapter notified,
                // so the list only follows new messages when the user has not scrolled away.
                if (context.isAtBottom()) {
                    scrollBottom()
                }

            }
        }
        //发送群红包
        context.viewModel.addRedEnvelopeGroupSendResult.observe(context) {
            // The result is a pair: first is the server response, second is the chat record to
            // show. The record is inserted only when a response came back, so a failed call adds
            // nothing. getAmount is force-unwrapped and throws if it is missing.
            if (it.first != null) {
                context.viewModel.insertChatInfo(context.requireContext(), it.second)
                val addRedBean = it.first
                DialogHelper.show(context, RedChatRedRewardDialog(addRedBean?.getAmount!!).setListener(object : RedChatRedRewardDialog.Listener {
                    override fun dismiss() {
                    }
                }))
            }

        }

        //发送金币
        context.viewModel.addCashSendPacketResult.observe(context, Observer {
            if (it.first != null) {
                context.viewModel.insertChatInfo(context.requireContext(), it.second)

                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())

                // cpm is force-unwrapped, so a response without it throws here. Values above 16000
                // also post a pool-gold refresh, after the withdraw-check event that is always
                // posted.
                if (it.first?.cpm!! > 16000) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }

                val addCashBean = it.first
                val type = addCashBean?.type
                //请求接口成功后 判断是否有金币或金币券 有的话弹出弹窗
                if (type == 6 || type == 7 || type == 9) {
                    val gold = it.first?.getGold
                    //判断是否有金币 有则弹
                    if (gold!! >= 1) {
                        val rewardGold = it.first?.getRewardGold
                        DialogHelper.show(context, RedChatGoldRewardDialog(gold, rewardGold!!).setListener(object : RedChatGoldRewardDialog.Listener {
                            override fun dismiss() {
                            }
                        }))
                    }
                }
            }
        })


        //领取钻石奖励 弹框
        context.viewModel.addDiamondSendResult.observe(context, Observer {
            if (it.first != null) {
                context.viewModel.insertChatInfo(context.requireContext(), it.second)
                val addDiamondBean = it.first

                DialogHelper.show(context, GetDiamondRewardDialog(addDiamondBean?.getIntegral!!).setListener(object : GetDiamondRewardDialog.Listener {
                    override fun onDismiss() {
                    }
                }))
            }
        })

        // The bean is replaced only when its list has entries, so an empty response keeps the
        // previous one. list is force-unwrapped on a non-null bean.
        context.viewModel.getPraisiesResult.observe(context, Observer {
            if (it != null && it.list!!.size > 0) {
                context.praisiesListBean = it
            }
        })

        context.viewModel.getWithdrawRecordV1Result.observe(context, Observer {

            if (it != null && it.list!!.size > 0) {
                context.withdrawRecordMarqueeBean = it
            }
        })


    }

    /**
     * 生成假的红包信息
     */
    private fun createRedChatRecord(){
        // Each missing bean triggers a request and stops generation. The "1" observers call back
        // here, so a full pass can take up to three calls before the loop runs.
        if (context.randomStringBean == null) {
            context.viewModel.getRandomHeadAndName1()
            return
        }

        if (context.randomMsgBean == null) {
            context.viewModel.getRandomMsg1()
            return
        }


        // Generates twenty records in order. Each index picks a type from nextInt(6), which
        // returns 0 to 5, and the index also sets how far back the grabber times reach.
        for (i in 0 until 20){
            val random2 = context.random.nextInt(6)
            npcSendRedPaper(random2,i)
        }

    }


    /**
     * npc发红包
     */
    private fun npcSendRedPaper(sendType: Int, index: Int) {
        val randomStringBean = context.randomStringBean
        val randomNameAndImage = getRandomNameAndImage(randomStringBean!!)

        // Value 1 gives a redType 1 packet, and 2 or 3 both give a redType 2 packet. 0, 4 and 5
        // give a plain message. Over many draws that is about 1/6, 2/6 and 3/6 respectively.
        when (sendType) {

            //超值红包
            1 -> {
                val redChatInfoBean = RedChatInfoBean()

                //我的id
                redChatInfoBean.userId = SpUser.getUserInfo().userId
                //当前聊天用户的类型
                redChatInfoBean.userType = 1
                //消息类型
                redChatInfoBean.sendType = 1
                //红包类型
                redChatInfoBean.redType = 1
                //红包名称
                redChatInfoBean.redName = "超值红包福利，快来抢"
                redChatInfoBean.createDate = DateUtil.getNowDate()

                //当前聊天人的头像和名字
                redChatInfoBean.userHead = randomNameAndImage[0]
                redChatInfoBean.userName = randomNameAndImage[1]

                //抢红包对象
                redChatInfoBean.user1Id = -1
                // Each name and head is drawn by its own getRandomNameAndImage call, so a
                // grabber's name and head are independent picks. Both are also independent of the
                // sender's pair drawn at the top.
                redChatInfoBean.user1Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user1Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                // The offsets shrink as index grows: index 0 passes 21 and 20, and index 19 passes
                // 2 and 1. The second grabber always gets one less than the first.
                redChatInfoBean.user1Time = DateUtil.getBeforeMinuteTime(21 - index)



                //第二个抢红包对象
                redChatInfoBean.user2Id = -1
                redChatInfoBean.user2Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user2Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                redChatInfoBean.user2Time = DateUtil.getBeforeMinuteTime(20 - index)


                //是否领取了红包
                redChatInfoBean.status = 1


                context.viewModel.insertChatInfo(context.requireContext(), redChatInfoBean)
            }

            //巨额元宝红包
            2 -> {
                val redChatInfoBean = RedChatInfoBean()

                //我的id
                redChatInfoBean.userId = SpUser.getUserInfo().userId
                //当前聊天用户的类型
                redChatInfoBean.userType = 1
                //消息类型
                redChatInfoBean.sendType = 1
                //红包类型
                redChatInfoBean.redType = 2
                //红包名称
                redChatInfoBean.redName = "巨额元宝福利，快来抢"
                redChatInfoBean.createDate = DateUtil.getNowDate()

                //当前聊天人的头像和名字
                redChatInfoBean.userHead = randomNameAndImage[0]
                redChatInfoBean.userName = randomNameAndImage[1]

                //抢红包对象
                redChatInfoBean.user1Id = -1
                redChatInfoBean.user1Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user1Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                redChatInfoBean.user1Time = DateUtil.getBeforeMinuteTime(21 - index)

                //第二个抢红包对象
                redChatInfoBean.user2Id = -1
                redChatInfoBean.user2Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user2Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                redChatInfoBean.user2Time = DateUtil.getBeforeMinuteTime(20 - index)

                redChatInfoBean.status = 1

                context.viewModel.insertChatInfo(context.requireContext(), redChatInfoBean)
            }

            //巨额元宝红包
            3 -> {

                val redChatInfoBean = RedChatInfoBean()

                //我的id
                redChatInfoBean.userId = SpUser.getUserInfo().userId
                //当前聊天用户的类型
                redChatInfoBean.userType = 1
                //消息类型
                redChatInfoBean.sendType = 1
                //红包类型
                redChatInfoBean.redType = 2
                //红包名称
                redChatInfoBean.redName = "巨额元宝福利，快来抢"
                redChatInfoBean.createDate = DateUtil.getNowDate()

                //当前聊天人的头像和名字
                redChatInfoBean.userHead = randomNameAndImage[0]
                redChatInfoBean.userName = randomNameAndImage[1]

                //抢红包对象
                redChatInfoBean.user1Id = -1
                redChatInfoBean.user1Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user1Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                redChatInfoBean.user1Time = DateUtil.getBeforeMinuteTime(21 - index)

                //第二个抢红包对象
                redChatInfoBean.user2Id = -1
                redChatInfoBean.user2Name = getRandomNameAndImage(context.randomStringBean!!)[1]
                redChatInfoBean.user2Head = getRandomNameAndImage(context.randomStringBean!!)[0]
                redChatInfoBean.user2Time = DateUtil.getBeforeMinuteTime(20 - index)

                redChatInfoBean.status = 1

                context.viewModel.insertChatInfo(context.requireContext(), redChatInfoBean)
            }

            //正常的消息
            else -> {
                // Plain messages carry sendType 2 and redType 0, so the insert observer does not
                // record them as the last packet.
                val redChatInfoBean = RedChatInfoBean()

                //我的id
                redChatInfoBean.userId = SpUser.getUserInfo().userId
                //当前聊天用户的类型
                redChatInfoBean.userType = 1
                //消息类型
                redChatInfoBean.sendType = 2
                //红包类型
                redChatInfoBean.redType = 0
                redChatInfoBean.createDate = DateUtil.getNowDate()

                //当前聊天人的头像和名字 和消息内容
                redChatInfoBean.userHead = randomNameAndImage[0]
                redChatInfoBean.userName = randomNameAndImage[1]
                // randomMsgBean is non-null here because createRedChatRecord returns early until
                // it is set.
                redChatInfoBean.msg = getRandomNormalMsg(context.randomMsgBean!!) ?: ""

                context.viewModel.insertChatInfo(context.requireContext(), redChatInfoBean)
            }

        }
    }



    /**
     * 获取随机的头像和名字
     */
    private fun getRandomNameAndImage(randomStringBean: RedChatRandomStringBean): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val headList = randomStringBean.headList
        val nameList = randomStringBean.nameList
        // Both lists must be non-empty to draw from them. Index 0 of the result is always the head
        // and index 1 the name. headList and nameList are force-unwrapped, so a null list throws
        // instead of using the fallback.
        if (headList!!.size > 0 && nameList!!.size > 0) {
            val randomHead = context.random.nextInt(headList.size)
            arrayList.add(headList[randomHead])

            val randomName = context.random.nextInt(nameList.size)
            arrayList.add(nameList[randomName])

            return arrayList
        } else {
            // The fallback pairs a fixed head image with a name built from a generated uid.
            // Repeated calls on empty lists all share that head.
            arrayList.add("http://assets.example/static/head/black_head.png")
            arrayList.add(DesensitizationUtils.getShowName(CommonUtil.genUid()))
            return arrayList
        }

    }

    /**
     * 获取随机的普通消息
     */
    private fun getRandomNormalMsg(randomMsgBean: RedChatRandomMsgBean): String? {
        // An empty message list yields the fixed greeting instead of calling nextInt(0), which
        // would throw.
        return if (randomMsgBean.list.size > 0) {
            val i = context.random.nextInt(randomMsgBean.list.size)
            randomMsgBean.list[i].content
        } else {
            "大家好"
        }
    }




    /**
     * Called only when the user was already at the bottom. It targets the last index with zero
     * offset, so with an empty list it passes -1.
     */
    fun scrollBottom() {
        if (context.layoutManager != null) {
            context.layoutManager?.scrollToPositionWithOffset(context.chatDataList!!.size - 1, 0)
        }
    }
}
