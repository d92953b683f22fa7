package com.zaltenia.module.main.video.lottery.bean

/** The result of a spin (videoNew/commitTurntableInfo1New1): the prize kind (-1 score, -2 yuan, -3 gold) and its amount. */
class CommitTurntableInfoBean {
    var id: String? = null
    var score: Float = 0f
}
