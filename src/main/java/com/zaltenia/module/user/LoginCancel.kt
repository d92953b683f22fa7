package com.zaltenia.module.user

/** UserViewModel.login's completion: the outcome is already in isLogin / isWxLogin, nothing is left to do. */
object LoginCancel : () -> Unit {
    override fun invoke() {}
}
