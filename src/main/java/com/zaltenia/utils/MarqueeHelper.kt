package com.zaltenia.utils

import com.zaltenia.chatgpt.view.marquee.MarqueeBean
import com.zaltenia.chatgpt.view.marquee.MyMarqueeView
import com.zaltenia.module.main.task.bean.WithdrawRecordV1Bean

/** Fills the earning side's marquees. */
object MarqueeHelper {
    /** One line per recent gold withdrawal: "<name>成功提现了<amount>元", the name masked. */
    @JvmStatic
    fun goldMarqueeData(marqueeView: MyMarqueeView, list: List<WithdrawRecordV1Bean.Item>) {
        marqueeView.startWithList(list.map {
            MarqueeBean(it.headImg, String.format("%s成功提现了%s元", DesensitizationUtils.getShowName(it.name ?: ""), it.amount))
        })
    }
}
