// Stand-in for the app's backend: every path it answers, in one place.
package sw.server

/**
 * Full paths under the root: the app server's API is `miniapp/...`, the chat server's `chat/...`.
 * A handler returns a reply object (sent as JSON), a [Raw] or a ByteArray.
 */
object Routes {
    @JvmStatic
    val all: Map<String, (Call) -> Any?> = mapOf(
        // logins
        "miniapp/videoNew/loginNew2" to LoginApi::loginNew2,
        "chat/loginByPoint" to LoginApi::loginByPoint,
        "chat/loginChat" to LoginApi::loginChat,
        "miniapp/chat/loginChat" to LoginApi::loginChat,
        // start-up configuration
        "miniapp/config/showNewAd3" to ConfigApi::showNewAd3,
        "miniapp/videoNew/getVideoConfig" to ConfigApi::videoConfig,
        "miniapp/chat/getAiSound" to ConfigApi::aiSound,
        "chat/getAiSound" to ConfigApi::aiSound,
        "miniapp/app/checkRelationNew" to ConfigApi::checkRelation,
        "miniapp/app/getWechatPaymentConfig" to ConfigApi::wechatPaymentConfig,
        "miniapp/videoNew/getGodSubsidyTask" to ConfigApi::godSubsidyTasks,
        // membership, points and drafts
        "chat/getMemberMoneyListByAppIdAndChannelNew" to VipApi::memberPlans,
        "chat/getAppraiseList" to VipApi::appraiseList,
        "config/randomImg" to VipApi::randomImg,
        "chat/getConversionPrice" to VipApi::conversionPrice,
        "chat/createWxOrder" to VipApi::createWxOrder,
        "chat/createAliPayOrder" to VipApi::createAliOrder,
        "chat/createWxConversionOrder" to VipApi::createWxConversionOrder,
        "chat/createAliPayConversionOrder" to VipApi::createAliConversionOrder,
        "chat/createWxPointOrder" to VipApi::createWxPointOrder,
        "chat/createAliPayPointOrder" to VipApi::createAliPointOrder,
        "chat/queryWxOrder" to VipApi::queryOrder,
        "chat/queryAlipayOrder" to VipApi::queryOrder,
        "chat/queryWxPointOrder" to VipApi::queryOrder,
        "chat/queryAlipayPointOrder" to VipApi::queryOrder,
        "chat/getUserLevel" to VipApi::userLevel,
        "chat/getUserPoint" to VipApi::userPoint,
        "chat/getPointProducts" to VipApi::pointProducts,
        "chat/getPointList" to VipApi::pointList,
        "chat/queryVideoList" to VipApi::queryVideoList,
        "chat/deleteVideoInfoById" to VipApi::deleteVideo,
        // word lists
        "static/word/reply.json" to Words::reply,
        "static/word/rsaWord.json" to Words::levels,
        "static/word/channelRsaWord.json" to Words::channels,
    )
}
