package com.zaltenia.module.main.cash.bean

/** videoNew/bindNotify: the QQ group number shown on the cash page and the key of its join link. */
class BindNotifyBean(val key: String?, val qq: String?)

/** videoNew/haveRecord: whether red-packet withdrawals are waiting today, and their sum. */
class HaveRecordBean(val have: Boolean, val amount: String?)

/** A withdrawal's answer: gold given back and the account after it. */
class WithdrawResultBean(val getGold: Int, val gold: Int, val balance: Float)
