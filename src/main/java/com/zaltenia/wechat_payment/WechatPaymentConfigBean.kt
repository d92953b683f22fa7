package com.zaltenia.wechat_payment

/** WeChat payment config as the server sends it; stored whole by SpWechatPaymentConfig. */
class WechatPaymentConfigBean
