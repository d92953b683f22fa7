package com.zaltenia.module.main.video.lottery.bean

/** The wheel's state (videoNew/getTurntableInfo1New): spins left and the prizes on the wheel. */
class TurntableInfoVideoBean {
    var chance: Int = 0
    var list: List<CommitTurntableInfoBean>? = null
}
