package com.zaltenia.module.record.welfare

/** The exchange (gold and red packets into WeChat cash) records: the withdrawal record screen. */
typealias ExchangeRecordActivity = com.zaltenia.module.record.withdraw.WithdrawRecordActivity
