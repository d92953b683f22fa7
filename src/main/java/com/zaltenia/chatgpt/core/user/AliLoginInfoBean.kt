package com.zaltenia.chatgpt.core.user

/** The Alipay account behind an auth code, as the server reads it. */
class AliLoginInfoBean
