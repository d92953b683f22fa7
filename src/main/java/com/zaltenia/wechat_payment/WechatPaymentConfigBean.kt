package com.zaltenia.wechat_payment

/** WeChat payment config as the server sends it; stored whole by SpWechatPaymentConfig. */
class WechatPaymentConfigBean {
    /** Whether a withdrawal needs the WeChat mini-app authorisation. */
    var openMiniAppAuth: Boolean = false
    /** Whether this user has given it. */
    var miniAppAuth: Boolean = false
}
