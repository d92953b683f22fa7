package com.zaltenia.super_doubling

/** Where a super-doubling offer comes from. */
enum class SuperDoublingEnum { WITHDRAW, SIGN, VIEW_AD_TASK, WITHDRAW_DOUBLING_REWARD }
