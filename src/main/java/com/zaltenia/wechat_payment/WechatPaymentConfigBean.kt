package com.zaltenia.wechat_payment

/** WeChat payment config as the server sends it; stored whole by SpWechatPaymentConfig. */
class WechatPaymentConfigBean {
    /** Whether a withdrawal first needs the WeChat mini-app authorisation. */
    var needMiniAppAuth: Boolean = false
}
