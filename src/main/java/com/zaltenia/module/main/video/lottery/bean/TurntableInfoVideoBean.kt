package com.zaltenia.module.main.video.lottery.bean

/** The wheel's state (videoNew/getTurntableInfo1New); its callers read no field. */
class TurntableInfoVideoBean
