package com.zaltenia.module.main.product.bean

/** Reply of a diamond reward: the diamonds granted and today's count of diamond videos. */
class AddDiamondBean {
    var getIntegral: Int = 0
    var todayCount: Int = 0
}
