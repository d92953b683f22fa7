package com.zaltenia.chatgpt.util

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenia.chatgpt.core.main.chat.bean.ChatMarqueeBean
import com.zaltenia.chatgpt.core.subscription.bean.RandomImgBean
import com.zaltenia.chatgpt.view.barrage.Barrage
import com.zaltenia.chatgpt.view.barrage.BarrageView
import com.zaltenia.chatgpt.view.marquee.MarqueeBean
import com.zaltenia.chatgpt.view.marquee.MyMarqueeView
import com.zaltenia.utils.CommonUtil
import com.zaltenia.utils.DesensitizationUtils

object MarqueeHelper {
    /**
     * 弹幕
     */
    @JvmStatic
    fun barrageData(bean: RandomImgBean, barrageView: BarrageView) {
        val list = ArrayList<Barrage?>()
        for (i in 0 until bean.list!!.size) {
            val content = String.format(
                "%s于%s分钟前购买了永久会员",
                DesensitizationUtils.getShowName(CommonUtil.genUid()),
                (1..30).random().toString()
            )
            list.add(Barrage(content, bean.list!![i]))
        }
        if (list.size > 0) {
            barrageView.isStop = true
            barrageView.setSentenceList(list)
            barrageView.startBarrageView()
        }
    }

    /**
     * 跑马灯
     */
    @JvmStatic
    fun initMarquee(it: ChatMarqueeBean, clMarquee: ConstraintLayout, tvMarquee: TextView) {
        val sb = StringBuilder()
        val size = it.list.size
        if (size > 0) {
            for (j in 0 until size) {
                sb.append(it.list[j].content + "   ")
                clMarquee.visibility = View.VISIBLE
                tvMarquee.text = sb.toString()
                tvMarquee.isFocusable = true
                tvMarquee.isFocusableInTouchMode = true
                tvMarquee.isSelected = true
                tvMarquee.requestFocus()
                tvMarquee.requestFocusFromTouch()
            }
        } else {
            clMarquee.visibility = View.GONE
        }
    }
    /**
     * 购买会员跑马灯
     */
    fun listMarqueeData(marqueeView: MyMarqueeView, beanList : RandomImgBean) {
        val list = ArrayList<MarqueeBean?>()
        beanList.list!!.forEach {
            val content = String.format(
                "%s于%s分钟前购买了永久会员",
                DesensitizationUtils.getShowName(CommonUtil.genUid()),
                (1..30).random().toString()
            )
            list.add(MarqueeBean(it, content))
        }
        marqueeView.startWithList(list)
    }
    /**
     * 提现跑马灯
     */
    fun listCashMarqueeData(marqueeView: MyMarqueeView,  beanList: RandomImgBean) {
        val list = ArrayList<MarqueeBean?>()
        beanList.list!!.forEach{
            val type = (1..2).random().toString()
            val money = if("1" == type)"60" else "120"
            val content = String.format(
                "%s成功提现了%s元",
                DesensitizationUtils.getShowName(CommonUtil.genUid()),
                money
            )
            list.add(MarqueeBean(it,content))
        }
        marqueeView.startWithList(list)
    }
}
