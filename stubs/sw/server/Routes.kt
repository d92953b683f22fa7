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
        // account screens (issue 12)
        "chat/addFeedback" to UserApi::addFeedback,
        "chat/getVersionInfo" to UserApi::versionInfo,
        "chat/deleteAllChat" to UserApi::deleteAllChat,
        "chat/sendCaptcha" to UserApi::sendCaptcha,
        "chat/getAlipayInfo" to UserApi::alipayInfo,
        "chat/invitedUser" to UserApi::invitedUser,
        "chat/getInvitedUserInfo" to UserApi::invitedUserInfo,
        "chat/getChatPraise" to UserApi::chatPraise,
        "chat/chatCheckStore" to UserApi::checkStore,
        "chat/hasChatPraiseRecord" to UserApi::praiseRecord,
        "chat/addTryCountByPraise" to UserApi::addTryCount,
        "chat/migrateToPoint" to UserApi::migrateToPoint,
        "chat/logoff" to UserApi::logoff,
        "chat/getMsgCollections" to UserApi::msgCollections,
        "chat/deleteAllMsgCollections" to UserApi::deleteAllCollections,
        "chat/deleteMsgCollectionById" to UserApi::deleteCollection,
        // chat tab side calls
        "chat/addCreateFeedback" to ChatSideApi::createFeedback,
        "chat/sendVerifyContent" to ChatSideApi::verifyContent,
        "chat/addUserFeedback" to ChatSideApi::userFeedback,
        "chat/scanQr" to ChatSideApi::scanQr,
        "chat/qrLogin" to ChatSideApi::qrLogin,
        "chat/queryPortrait" to ChatSideApi::queryPortrait,
        "chat/queryUserPortrait" to ChatSideApi::queryUserPortrait,
        // drawing
        "chat/getTencentAiDrawStyle" to PaintApi::styles,
        "chat/getTencentAiDrawHotWord" to PaintApi::hotWords,
        "chat/getTencentAiDrawDesc" to PaintApi::desc,
        "chat/getImgToImgStyles" to PaintApi::imgToImgStyles,
        "chat/getPaintConfig" to PaintApi::config,
        "chat/getDrawSquareType" to PaintApi::squareTypes,
        "chat/tencentAiDrawByPoint" to PaintApi::tencentDraw,
        "chat/assitTencentAiDrawByPoint" to PaintApi::chatDraw,
        "chat/getTencentAiDrawInfo" to PaintApi::tencentInfo,
        "chat/getTencentAiDrawList" to PaintApi::tencentList,
        "chat/deleteTencentAiDraw" to PaintApi::delete,
        "chat/verifyImg" to PaintApi::verifyImg,
        "chat/tencentImgToImgByPoint" to PaintApi::imgToImg,
        "chat/getImgToImgInfo" to PaintApi::imgToImgInfo,
        "chat/getImgToImgList" to PaintApi::imgToImgList,
        "paint/img" to PaintApi::image,
        "paint/upload" to PaintApi::upload,
        // word lists
        "static/word/reply.json" to Words::reply,
        "static/word/rsaWord.json" to Words::levels,
        "static/word/channelRsaWord.json" to Words::channels,
    )
}
