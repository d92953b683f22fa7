package com.zaltenia.module.main.video.lottery.bean

/** The result of a spin (videoNew/commitTurntableInfo1New1); its callers read no field. */
class CommitTurntableInfoBean
