/*
 * Picks the advertising configuration for the running app. A single mutable app value, which
 * starts as APP.ShortVideo, is read by getInstance. getInstance maps it through one when
 * expression to a newly built channel config, returned as AdConfig. The manager keeps no other
 * state, so the only order of calls that matters is that app be assigned before getInstance is
 * asked for the config that should follow it. Every call returns a new object, and any APP value
 * without its own branch gets the same class as the default.
 */
package com.zaltenia.advertisement.config

import com.zaltenia.advertisement.config.channel.ABaoLaiAdConfig
import com.zaltenia.advertisement.config.channel.ABaoLaiQuickAdConfig
import com.zaltenia.advertisement.config.channel.ABaoLaiSupersAdConfig
import com.zaltenia.advertisement.config.channel.AIEarnMoneyAdConfig
import com.zaltenia.advertisement.config.channel.AiKanShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.BaoLuoWanXiangAdConfig
import com.zaltenia.advertisement.config.channel.BuGuQuanAdConfig
import com.zaltenia.advertisement.config.channel.CallHappyAdConfig
import com.zaltenia.advertisement.config.channel.ChengYuYingCaiShenAdConfig
import com.zaltenia.advertisement.config.channel.CiYiTongAdConfig
import com.zaltenia.advertisement.config.channel.DailyEarnMoneyShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.FanYouShiPinAdConfig
import com.zaltenia.advertisement.config.channel.FanYouShiPinPlusAdConfig
import com.zaltenia.advertisement.config.channel.FanYouXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.FreeSeeDuanJuAdConfig
import com.zaltenia.advertisement.config.channel.FreeShortVideoHomeAdConfig
import com.zaltenia.advertisement.config.channel.FuBaoLaiAdConfig
import com.zaltenia.advertisement.config.channel.FuLiShuaShuaLeAdConfig
import com.zaltenia.advertisement.config.channel.FuLiShuaShuaShuaPlusAdConfig
import com.zaltenia.advertisement.config.channel.FuXiaoYaAdConfig
import com.zaltenia.advertisement.config.channel.FuXiaoYaBDAdConfig
import com.zaltenia.advertisement.config.channel.FuXiaoYaPlusAdConfig
import com.zaltenia.advertisement.config.channel.FuXiaoYaTTAdConfig
import com.zaltenia.advertisement.config.channel.FunPartAdConfig
import com.zaltenia.advertisement.config.channel.GuYunGeAdConfig
import com.zaltenia.advertisement.config.channel.GuaGuaXiLeAdConfig
import com.zaltenia.advertisement.config.channel.GuaGuaXiLeBDAdConfig
import com.zaltenia.advertisement.config.channel.GuaGuaXiLeTTAdConfig
import com.zaltenia.advertisement.config.channel.HaiZhuanAdConfig
import com.zaltenia.advertisement.config.channel.HappyMoreAdConfig
import com.zaltenia.advertisement.config.channel.HuTuShuaAdConfig
import com.zaltenia.advertisement.config.channel.HuTuShuaBDAdConfig
import com.zaltenia.advertisement.config.channel.HuTuShuaPlusAdConfig
import com.zaltenia.advertisement.config.channel.HuTuShuaTTAdConfig
import com.zaltenia.advertisement.config.channel.HuaYeShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.HuanLeDuoDuoAdConfig
import com.zaltenia.advertisement.config.channel.HuanLeXiaoNiuAdConfig
import com.zaltenia.advertisement.config.channel.HuanLeXiaoNiuBDAdConfig
import com.zaltenia.advertisement.config.channel.HuanLeXiaoNiuPlusAdConfig
import com.zaltenia.advertisement.config.channel.HuanLeXiaoNiuTTAdConfig
import com.zaltenia.advertisement.config.channel.HuanXiMeiAdConfig
import com.zaltenia.advertisement.config.channel.HuanXiMeiBDAdConfig
import com.zaltenia.advertisement.config.channel.HuanXiMeiTTAdConfig
import com.zaltenia.advertisement.config.channel.JiWuShengAdConfig
import com.zaltenia.advertisement.config.channel.JingCaiChangShuaAdConfig
import com.zaltenia.advertisement.config.channel.JingCaiChangShuaQuickAdConfig
import com.zaltenia.advertisement.config.channel.JingCaiChangShuaSupersAdConfig
import com.zaltenia.advertisement.config.channel.KaLuFreeVideoAdConfig
import com.zaltenia.advertisement.config.channel.LaiMiQuShuaAdConfig
import com.zaltenia.advertisement.config.channel.LaiMiQuShuaQuickAdConfig
import com.zaltenia.advertisement.config.channel.LeKanJinXiangAdConfig
import com.zaltenia.advertisement.config.channel.LeKanJinXiangBDAdConfig
import com.zaltenia.advertisement.config.channel.LeKanJinXiangPlusAdConfig
import com.zaltenia.advertisement.config.channel.LeKanJinXiangTTAdConfig
import com.zaltenia.advertisement.config.channel.LeXiaoSuAdConfig
import com.zaltenia.advertisement.config.channel.LeXiaoSuBDAdConfig
import com.zaltenia.advertisement.config.channel.LeXiaoSuPlusAdConfig
import com.zaltenia.advertisement.config.channel.LeXiaoSuTTAdConfig
import com.zaltenia.advertisement.config.channel.LiXingAdConfig
import com.zaltenia.advertisement.config.channel.LiXingPlusAdConfig
import com.zaltenia.advertisement.config.channel.LingXiGeAdConfig
import com.zaltenia.advertisement.config.channel.LingXiGePlusAdConfig
import com.zaltenia.advertisement.config.channel.LingXiGeQuickAdConfig
import com.zaltenia.advertisement.config.channel.LingXiGeSupersAdConfig
import com.zaltenia.advertisement.config.channel.LuYiXingAdConfig
import com.zaltenia.advertisement.config.channel.ManBuYunAdConfig
import com.zaltenia.advertisement.config.channel.ManBuYunPlusAdConfig
import com.zaltenia.advertisement.config.channel.ManBuYunQuickAdConfig
import com.zaltenia.advertisement.config.channel.ManBuYunSupersAdConfig
import com.zaltenia.advertisement.config.channel.MengDuoQuAdConfig
import com.zaltenia.advertisement.config.channel.MiTaoShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.MiTaoShortVideoQuickAdConfig
import com.zaltenia.advertisement.config.channel.MiYouDuanShiPinAdConfig
import com.zaltenia.advertisement.config.channel.MiaoXiaoQuAdConfig
import com.zaltenia.advertisement.config.channel.MoFaXiaoXiaoDaoAdConfig
import com.zaltenia.advertisement.config.channel.MoXiangGeAdConfig
import com.zaltenia.advertisement.config.channel.MoXiangGePlusAdConfig
import com.zaltenia.advertisement.config.channel.MoXiangGeQuickAdConfig
import com.zaltenia.advertisement.config.channel.MoXiangGeSupersAdConfig
import com.zaltenia.advertisement.config.channel.NineOneEarnShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.NineOneYouMiAdConfig
import com.zaltenia.advertisement.config.channel.OuQiXingQiuAdConfig
import com.zaltenia.advertisement.config.channel.QiDuoQuAdConfig
import com.zaltenia.advertisement.config.channel.QiDuoQuSupersAdConfig
import com.zaltenia.advertisement.config.channel.QiaoXiaoPiAdConfig
import com.zaltenia.advertisement.config.channel.QiaoXiaoPiQuickAdConfig
import com.zaltenia.advertisement.config.channel.QiaoXiaoPiSupersAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaFuLiAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaLeYuanAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaLeYuanQuickAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaLeYuanSupersAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaShuaAdConfig
import com.zaltenia.advertisement.config.channel.QuShuaXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.QuWuQiongAdConfig
import com.zaltenia.advertisement.config.channel.QuXiaoWaAdConfig
import com.zaltenia.advertisement.config.channel.QuXiaoWaBDAdConfig
import com.zaltenia.advertisement.config.channel.QuXiaoWaTTAdConfig
import com.zaltenia.advertisement.config.channel.QuYeDuanShiPinAdConfig
import com.zaltenia.advertisement.config.channel.QuYeXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.QuYueJiSuBanAdConfig
import com.zaltenia.advertisement.config.channel.QuYueJiSuBanQuickAdConfig
import com.zaltenia.advertisement.config.channel.QuYueJiSuBanSupersAdConfig
import com.zaltenia.advertisement.config.channel.QuZhuanBaoAdConfig
import com.zaltenia.advertisement.config.channel.QuickRedEnvelopeShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.ShenYeDuanShiPinSuperAdConfig
import com.zaltenia.advertisement.config.channel.ShenYeShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.ShenYeXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.ShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.ShuaShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.ShuaShuaLeShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.ShuaShuaLeShortVideoSupersAdConfig
import com.zaltenia.advertisement.config.channel.ShuoFenYunAdConfig
import com.zaltenia.advertisement.config.channel.ShuoFenYunQuickAdConfig
import com.zaltenia.advertisement.config.channel.SiYuanAdConfig
import com.zaltenia.advertisement.config.channel.SiYuanQuickAdConfig
import com.zaltenia.advertisement.config.channel.StudioRabbitdAdConfig
import com.zaltenia.advertisement.config.channel.TaTaFreeVideoAdConfig
import com.zaltenia.advertisement.config.channel.TaoTaoLeAdConfig
import com.zaltenia.advertisement.config.channel.TaoTaoLePlusAdConfig
import com.zaltenia.advertisement.config.channel.TaoTaoLeQuickAdConfig
import com.zaltenia.advertisement.config.channel.TaoTaoLeSupersAdConfig
import com.zaltenia.advertisement.config.channel.TianCiTianTianZhuanAdConfig
import com.zaltenia.advertisement.config.channel.TianCiYouBaoLaiAdConfig
import com.zaltenia.advertisement.config.channel.TianXinDianDianShuaAdConfig
import com.zaltenia.advertisement.config.channel.TianXinDianDianShuaQuickAdConfig
import com.zaltenia.advertisement.config.channel.TianXinDianDianShuaSupersAdConfig
import com.zaltenia.advertisement.config.channel.TuLeYiShuaAdConfig
import com.zaltenia.advertisement.config.channel.TuLeYiShuaBDAdConfig
import com.zaltenia.advertisement.config.channel.TuLeYiShuaPlusAdConfig
import com.zaltenia.advertisement.config.channel.TuLeYiShuaTTAdConfig
import com.zaltenia.advertisement.config.channel.TunBaoAdConfig
import com.zaltenia.advertisement.config.channel.TunBaoShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.TunBaoShortVideoQuickAdConfig
import com.zaltenia.advertisement.config.channel.TunBaoShortVideoSupersAdConfig
import com.zaltenia.advertisement.config.channel.WelfareBrushAdConfig
import com.zaltenia.advertisement.config.channel.XiChuangZhuAdConfig
import com.zaltenia.advertisement.config.channel.XiShuaAdConfig
import com.zaltenia.advertisement.config.channel.XiShuaFreeVideoAdConfig
import com.zaltenia.advertisement.config.channel.XiShuaSupersAdConfig
import com.zaltenia.advertisement.config.channel.XiXiaoTuAdConfig
import com.zaltenia.advertisement.config.channel.XiangJiaoDuanShiPinAdConfig
import com.zaltenia.advertisement.config.channel.XiangJiaoDuanShiPinQuickAdConfig
import com.zaltenia.advertisement.config.channel.XinYuanYuanAdConfig
import com.zaltenia.advertisement.config.channel.XinYuanYuanPlusAdConfig
import com.zaltenia.advertisement.config.channel.XinYuanYuanQuickAdConfig
import com.zaltenia.advertisement.config.channel.XinYuanYuanSupersAdConfig
import com.zaltenia.advertisement.config.channel.XunHuanShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.XunHuanXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.YeZhiQiuAdConfig
import com.zaltenia.advertisement.config.channel.YeZhiQiuPlusAdConfig
import com.zaltenia.advertisement.config.channel.YeZhiQiuQuickAdConfig
import com.zaltenia.advertisement.config.channel.YeZhiQiuSupersAdConfig
import com.zaltenia.advertisement.config.channel.YiHaiShiBeiAdConfig
import com.zaltenia.advertisement.config.channel.YiHaiShiBeiPlusAdConfig
import com.zaltenia.advertisement.config.channel.YiHaiShiBeiQuickAdConfig
import com.zaltenia.advertisement.config.channel.YiHaiShiBeiSupersAdConfig
import com.zaltenia.advertisement.config.channel.YiKeAdConfig
import com.zaltenia.advertisement.config.channel.YiPaiAdConfig
import com.zaltenia.advertisement.config.channel.YouBaoKuaiShuaAdConfig
import com.zaltenia.advertisement.config.channel.YouBaoKuaiShuaSupersAdConfig
import com.zaltenia.advertisement.config.channel.YouBaoLeXiaoAdConfig
import com.zaltenia.advertisement.config.channel.YouMiZhuanAdConfig
import com.zaltenia.advertisement.config.channel.YouMiZhuanDuanShiPinSupersAdConfig
import com.zaltenia.advertisement.config.channel.YouMiZhuanXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.YouYouGuAdConfig
import com.zaltenia.advertisement.config.channel.YouYouGuPlusAdConfig
import com.zaltenia.advertisement.config.channel.YouYouGuQuickAdConfig
import com.zaltenia.advertisement.config.channel.YouYouGuSupersAdConfig
import com.zaltenia.advertisement.config.channel.YuShuAdConfig
import com.zaltenia.advertisement.config.channel.YuanBaoQuShuaAdConfig
import com.zaltenia.advertisement.config.channel.YuanBaoXiShuaAdConfig
import com.zaltenia.advertisement.config.channel.YuanBaoXiShuaPlusAdConfig
import com.zaltenia.advertisement.config.channel.YuanBaoXiShuaSupersAdConfig
import com.zaltenia.advertisement.config.channel.YuanBaoXiaoJuChangAdConfig
import com.zaltenia.advertisement.config.channel.ZaiZhuanYiDianDianAdConfig
import com.zaltenia.advertisement.config.channel.ZhaoHuanKaiXinSupersAdConfig
import com.zaltenia.advertisement.config.channel.ZhiLuAdConfig
import com.zaltenia.advertisement.config.channel.ZhuangMiDuanShiPinAdConfig
import com.zaltenia.advertisement.config.channel.ZongHengLongAdConfig
import com.zaltenia.config.APP
import com.sw.basiclib.advertisement.config.AdConfig

import kotlin.jvm.JvmStatic

/**
 * Declared as a Kotlin object, so there is one manager per class loader, and both the app field
 * and the lookup are shared by all callers in that loader. Kotlin code uses AdConfigManager.app
 * and AdConfigManager.getInstance() directly, with no construction step.
 */
object AdConfigManager {

    @JvmField
    var app: APP = APP.ShortVideo

    @JvmStatic
    fun getInstance(): AdConfig {
        // The when is used as an expression, so every branch must yield something assignable to
        // AdConfig or the file does not compile; that is the check to rely on when adding a class.
        // Branches are tried from top to bottom and the first equal value wins, so a constant
        // listed twice would only ever reach its earlier branch. Example: with app set to
        // APP.HuTuShuaTT, the scan passes every branch above that one and returns a new
        // HuTuShuaTTAdConfig.
        return when (app) {

            // Explicit branch for the starting value of app. The result for APP.ShortVideo would
            // be the same without it, because the fallback at the bottom builds the same class,
            // but it keeps the default visible at the top of the mapping.
            APP.ShortVideo -> ShortVideoAdConfig()

            // Each branch follows one pattern: the constant on the left is compared with app, and
            // on a match the class on the right is built with no arguments and returned at once.
            APP.WelfareBrush -> WelfareBrushAdConfig()


            // Spacing around the arrow varies in this block and below. It has no effect on
            // matching; only the constant names and the classes matter.
            APP.FuBaoLai ->FuBaoLaiAdConfig()
            // Matching compares app with each constant for equality, so the result depends only on
            // the value app holds at the moment of the call, not on how or where it was set.
            APP.FuLiShuaShuaLe -> FuLiShuaShuaLeAdConfig()
            APP.QuZhuanBao ->QuZhuanBaoAdConfig()
            APP.HaiZhuan -> HaiZhuanAdConfig()

            // New APP values can be added anywhere in this list as long as they come before the
            // final fallback, since the else branch has to stay last.
            APP.FreeShortVideoHome -> FreeShortVideoHomeAdConfig()

            // These five entries share no name stem with their neighbours. Grouping and blank
            // lines in this list are layout only and do not affect the lookup.
            APP.TianCiTianTianZhuan -> TianCiTianTianZhuanAdConfig()
            APP.ChengYuYingCaiShen -> ChengYuYingCaiShenAdConfig()
            APP.FreeSeeDuanJu -> FreeSeeDuanJuAdConfig()
            APP.ZaiZhuanYiDianDian -> ZaiZhuanYiDianDianAdConfig()
            APP.TianCiYouBaoLai -> TianCiYouBaoLaiAdConfig()


            // Other configs with this stem appear much later, under APP.ABaoLaiSupers and
            // APP.ABaoLaiQuick. Related entries are not kept together, so search the whole
            // expression before assuming a value is unmapped.
            APP.ABaoLai -> ABaoLaiAdConfig()
            APP.TunBao ->  TunBaoAdConfig()
            // Four constants with the same stem map to four separately imported classes. Changing
            // what one of them returns does not carry over to the others through this method; each
            // branch has to be edited on its own.
            APP.HuanLeXiaoNiu -> HuanLeXiaoNiuAdConfig()
            APP.HuanLeXiaoNiuTT -> HuanLeXiaoNiuTTAdConfig()
            APP.HuanLeXiaoNiuBD -> HuanLeXiaoNiuBDAdConfig()
            APP.HuanLeXiaoNiuPlus -> HuanLeXiaoNiuPlusAdConfig()
            // APP.TunBaoShortVideo is distinct from APP.TunBao just above and from the Supers and
            // Quick forms further down. Each of these values reaches its own class.
            APP.TunBaoShortVideo -> TunBaoShortVideoAdConfig()
            APP.QuShuaLeYuan -> QuShuaLeYuanAdConfig()
            APP.QuShuaLeYuanQuick -> QuShuaLeYuanQuickAdConfig()
            APP.JingCaiChangShua -> JingCaiChangShuaAdConfig()
            APP.JingCaiChangShuaQuick -> JingCaiChangShuaQuickAdConfig()
            // Only the plain QuXiaoWa form sits here. Its TT and BD forms are matched further
            // down, next to the YiKe entry.
            APP.QuXiaoWa -> QuXiaoWaAdConfig()
            APP.LeXiaoSu -> LeXiaoSuAdConfig()
            APP.LeXiaoSuTT -> LeXiaoSuTTAdConfig()
            APP.LeXiaoSuBD -> LeXiaoSuBDAdConfig()
            APP.LeXiaoSuPlus -> LeXiaoSuPlusAdConfig()
            // FuXiaoYa and its BD, TT and Plus forms are four separate values. The suffix is part
            // of the constant, so the same stem with a different suffix reaches a different class.
            APP.FuXiaoYa -> FuXiaoYaAdConfig()
            APP.FuXiaoYaBD -> FuXiaoYaBDAdConfig()
            APP.FuXiaoYaTT -> FuXiaoYaTTAdConfig()
            APP.FuXiaoYaPlus -> FuXiaoYaPlusAdConfig()
            APP.HuTuShua -> HuTuShuaAdConfig()
            APP.HuTuShuaTT -> HuTuShuaTTAdConfig()
            APP.HuTuShuaBD -> HuTuShuaBDAdConfig()
            APP.HuTuShuaPlus -> HuTuShuaPlusAdConfig()
            APP.GuaGuaXiLe -> GuaGuaXiLeAdConfig()
            APP.GuaGuaXiLeTT -> GuaGuaXiLeTTAdConfig()
            APP.GuaGuaXiLeBD -> GuaGuaXiLeBDAdConfig()
            APP.HuanXiMei -> HuanXiMeiAdConfig()
            APP.HuanXiMeiTT ->  HuanXiMeiTTAdConfig()
            APP.HuanXiMeiBD -> HuanXiMeiBDAdConfig()


            APP.XiXiaoTu ->  XiXiaoTuAdConfig()
            APP.LeKanJinXiang ->  LeKanJinXiangAdConfig()
            APP.LeKanJinXiangPlus ->  LeKanJinXiangPlusAdConfig()
            APP.LeKanJinXiangTT ->  LeKanJinXiangTTAdConfig()
            APP.LeKanJinXiangBD ->  LeKanJinXiangBDAdConfig()
            // The Supers form of QuShuaLeYuan is listed here, away from the plain and Quick forms
            // above. Because matching is by exact value, the split in the list changes nothing
            // when the code runs.
            APP.QuShuaLeYuanSupers ->  QuShuaLeYuanSupersAdConfig()
            APP.QuYueJiSuBan ->  QuYueJiSuBanAdConfig()
            APP.QuYueJiSuBanSupers ->  QuYueJiSuBanSupersAdConfig()
            APP.QuYueJiSuBanQuick ->  QuYueJiSuBanQuickAdConfig()
            // The Supers and Quick forms of TianXinDianDianShua follow the plain one directly. The
            // TunBaoShortVideo forms, by contrast, are split between this block and the one above.
            APP.TianXinDianDianShua ->  TianXinDianDianShuaAdConfig()
            APP.TianXinDianDianShuaSupers ->  TianXinDianDianShuaSupersAdConfig()
            APP.TianXinDianDianShuaQuick ->  TianXinDianDianShuaQuickAdConfig()
            APP.TuLeYiShua ->  TuLeYiShuaAdConfig()
            APP.TuLeYiShuaTT ->  TuLeYiShuaTTAdConfig()
            APP.TuLeYiShuaBD ->  TuLeYiShuaBDAdConfig()
            APP.TuLeYiShuaPlus ->  TuLeYiShuaPlusAdConfig()

            APP.TunBaoShortVideoSupers -> TunBaoShortVideoSupersAdConfig()
            APP.TunBaoShortVideoQuick -> TunBaoShortVideoQuickAdConfig()
            // There is no space before the arrow here. Kotlin reads NineOneEarnShortVideo-> the
            // same as it would with a space, so this is an ordinary branch.
            APP.NineOneEarnShortVideo-> NineOneEarnShortVideoAdConfig()
            APP.QuXiaoWaTT -> QuXiaoWaTTAdConfig()
            APP.QuXiaoWaBD -> QuXiaoWaBDAdConfig()
            APP.YiKe -> YiKeAdConfig()
            APP.MiaoXiaoQu -> MiaoXiaoQuAdConfig()
            APP.MengDuoQu -> MengDuoQuAdConfig()
            APP.QuShuaShua -> QuShuaShuaAdConfig()
            APP.XiShua -> XiShuaAdConfig()
            APP.XiShuaSupers -> XiShuaSupersAdConfig()
            APP.QuWuQiong -> QuWuQiongAdConfig()
            APP.CallHappy ->CallHappyAdConfig()
            APP.XiShuaFreeVideo ->XiShuaFreeVideoAdConfig()
            APP.TaTaFreeVideo ->TaTaFreeVideoAdConfig()
            APP.StudioRabbit -> StudioRabbitdAdConfig()
            APP.KaLuFreeVideo ->KaLuFreeVideoAdConfig()
            APP.HappyMore -> HappyMoreAdConfig()
            APP.FunPart -> FunPartAdConfig()
            APP.QiDuoQu -> QiDuoQuAdConfig()
            APP.QiDuoQuSupers -> QiDuoQuSupersAdConfig()
            APP.QiaoXiaoPi -> QiaoXiaoPiAdConfig()
            APP.QiaoXiaoPiSupers ->  QiaoXiaoPiSupersAdConfig()
            APP.QiaoXiaoPiQuick ->  QiaoXiaoPiQuickAdConfig()

            // From here to the end, entries follow no alphabetical order. List order matters only
            // for the first-match rule, not for which class a given value receives.
            APP.AiKanShortVideo -> AiKanShortVideoAdConfig()
            APP.ShuaShuaLeShortVideo ->  ShuaShuaLeShortVideoAdConfig()
            APP.ShuaShuaLeShortVideoSupers ->  ShuaShuaLeShortVideoSupersAdConfig()
            APP.ABaoLaiSupers ->  ABaoLaiSupersAdConfig()
            APP.ABaoLaiQuick ->  ABaoLaiQuickAdConfig()
            APP.DailyEarnMoneyShortVideo -> DailyEarnMoneyShortVideoAdConfig()
            APP.QuickRedEnvelopeShortVideo ->QuickRedEnvelopeShortVideoAdConfig()
            APP.ShuaShortVideo ->ShuaShortVideoAdConfig()
            APP.NineOneYouMi -> NineOneYouMiAdConfig()
            APP.OuQiXingQiu -> OuQiXingQiuAdConfig()
            APP.BuGUQuan -> BuGuQuanAdConfig()
            APP.HuaYeShortVideo -> HuaYeShortVideoAdConfig()
            APP.XunHuanShortVideo -> XunHuanShortVideoAdConfig()
            APP.LuYiXing -> LuYiXingAdConfig()
            APP.QuYeXiaoJuChang -> QuYeXiaoJuChangAdConfig()
            APP.ZongHengLong -> ZongHengLongAdConfig()
            APP.XunHuanXiaoJuChang -> XunHuanXiaoJuChangAdConfig()
            APP.QuYeDuanShiPin -> QuYeDuanShiPinAdConfig()
            APP.YuShu -> YuShuAdConfig()
            APP.ShenYeXiaoJuChang -> ShenYeXiaoJuChangAdConfig()
            APP.ZhiLu -> ZhiLuAdConfig()
            // APP.YouMiZhuan, APP.YouMiZhuanXiaoJuChang and APP.YouMiZhuanDuanShiPinSupers are
            // three separate values, placed far apart in this list. Names are never matched by
            // prefix, so each one needs its own branch.
            APP.YouMiZhuan -> YouMiZhuanAdConfig()
            APP.XiChuangZhu -> XiChuangZhuAdConfig()
            APP.MiTaoShortVideo -> MiTaoShortVideoAdConfig()
            APP.MiTaoShortVideoQuick -> MiTaoShortVideoQuickAdConfig()
            APP.ShenYeShortVideo -> ShenYeShortVideoAdConfig()
            APP.CiYiTong -> CiYiTongAdConfig()
            APP.XiangJiaoDuanShiPin -> XiangJiaoDuanShiPinAdConfig()
            APP.XiangJiaoDuanShiPinQuick -> XiangJiaoDuanShiPinQuickAdConfig()
            APP.ShuoFenYun -> ShuoFenYunAdConfig()
            APP.ShuoFenYunQuick -> ShuoFenYunQuickAdConfig()
            APP.JiWuSheng -> JiWuShengAdConfig()
            APP.SiYuan -> SiYuanAdConfig()
            APP.SiYuanQuick -> SiYuanQuickAdConfig()
            APP.LaiMiQuShua -> LaiMiQuShuaAdConfig()
            APP.LaiMiQuShuaQuick -> LaiMiQuShuaQuickAdConfig()
            APP.YuanBaoQuShua -> YuanBaoQuShuaAdConfig()
            APP.YuanBaoXiaoJuChang -> YuanBaoXiaoJuChangAdConfig()
            APP.ZhuangMiDuanShiPin -> ZhuangMiDuanShiPinAdConfig()
            // Four YeZhiQiu forms are kept together here. The plain one is not a fallback for the
            // other three, so an unlisted form would fall to the else branch and get the default
            // config instead.
            APP.YeZhiQiu -> YeZhiQiuAdConfig()
            APP.YeZhiQiuSupers -> YeZhiQiuSupersAdConfig()
            APP.YeZhiQiuQuick -> YeZhiQiuQuickAdConfig()
            APP.YeZhiQiuPlus -> YeZhiQiuPlusAdConfig()
            APP.YuanBaoXiShua -> YuanBaoXiShuaAdConfig()
            APP.LiXing -> LiXingAdConfig()
            APP.QuShuaFuLi -> QuShuaFuLiAdConfig()
            APP.FanYouXiaoJuChang -> FanYouXiaoJuChangAdConfig()
            APP.FanYouShiPin -> FanYouShiPinAdConfig()
            APP.YiPai -> YiPaiAdConfig()
            APP.GuYunGe -> GuYunGeAdConfig()
            // The Supers form of JingCaiChangShua is matched here, far from its plain and Quick
            // forms near the top of the list. Tracing one stem means searching the whole
            // expression.
            APP.JingCaiChangShuaSupers -> JingCaiChangShuaSupersAdConfig()
            APP.YouBaoKuaiShua -> YouBaoKuaiShuaAdConfig()
            APP.QuShuaXiaoJuChang -> QuShuaXiaoJuChangAdConfig()
            APP.BaoLuoWanXiang -> BaoLuoWanXiangAdConfig()
            APP.YouMiZhuanXiaoJuChang -> YouMiZhuanXiaoJuChangAdConfig()
            // APP.XinYuanYuan and APP.ManBuYun are matched here, but their Supers, Quick and Plus
            // forms appear only in the block further down.
            APP.XinYuanYuan -> XinYuanYuanAdConfig()
            APP.ManBuYun -> ManBuYunAdConfig()
            APP.FanYouShiPinPlus -> FanYouShiPinPlusAdConfig()
            APP.FuLiShuaShuaShuaPlus -> FuLiShuaShuaShuaPlusAdConfig()
            APP.LingXiGe -> LingXiGeAdConfig()
            APP.MoFaXiaoXiaoDao -> MoFaXiaoXiaoDaoAdConfig()
            APP.HuanLeDuoDuo -> HuanLeDuoDuoAdConfig()
            APP.MiYouDuanShiPin -> MiYouDuanShiPinAdConfig()
            APP.TaoTaoLe -> TaoTaoLeAdConfig()
            APP.YouBaoLeXiao -> YouBaoLeXiaoAdConfig()

            // Block of grouped forms: plain, Plus, Quick and Supers for several stems. Each form
            // is a separate constant with its own branch and class.
            APP.YouYouGu -> YouYouGuAdConfig()
            APP.YouYouGuPlus -> YouYouGuPlusAdConfig()
            APP.YouYouGuQuick -> YouYouGuQuickAdConfig()
            APP.YouYouGuSupers -> YouYouGuSupersAdConfig()
            APP.ManBuYunPlus -> ManBuYunPlusAdConfig()
            APP.ManBuYunSupers -> ManBuYunSupersAdConfig()
            APP.ManBuYunQuick -> ManBuYunQuickAdConfig()
            APP.XinYuanYuanSupers -> XinYuanYuanSupersAdConfig()
            APP.XinYuanYuanQuick -> XinYuanYuanQuickAdConfig()
            APP.XinYuanYuanPlus -> XinYuanYuanPlusAdConfig()
            APP.LingXiGePlus -> LingXiGePlusAdConfig()
            APP.LingXiGeSupers -> LingXiGeSupersAdConfig()
            APP.LingXiGeQuick -> LingXiGeQuickAdConfig()
            APP.TaoTaoLePlus -> TaoTaoLePlusAdConfig()
            APP.TaoTaoLeSupers -> TaoTaoLeSupersAdConfig()
            APP.TaoTaoLeQuick -> TaoTaoLeQuickAdConfig()
            // Some arrows in this part lack the space that follows them elsewhere; that is layout
            // only.
            APP.AIEarnMoney -> AIEarnMoneyAdConfig()
            APP.ShenYeDuanShiPinSuper ->ShenYeDuanShiPinSuperAdConfig()
            APP.YouMiZhuanDuanShiPinSupers -> YouMiZhuanDuanShiPinSupersAdConfig()
            APP.ZhaoHuanKaiXinSupers ->ZhaoHuanKaiXinSupersAdConfig()
            APP.YuanBaoXiShuaPlus -> YuanBaoXiShuaPlusAdConfig()
            APP.YuanBaoXiShuaSupers -> YuanBaoXiShuaSupersAdConfig()
            // Example of how the fallback behaves: if another YiHaiShiBei form were added to APP
            // without a branch here, getInstance would return a ShortVideoAdConfig for it without
            // any compile error, because the else branch accepts every unlisted value.
            APP.YiHaiShiBei -> YiHaiShiBeiAdConfig()
            APP.YiHaiShiBeiQuick -> YiHaiShiBeiQuickAdConfig()
            APP.YiHaiShiBeiPlus -> YiHaiShiBeiPlusAdConfig()
            APP.YiHaiShiBeiSupers -> YiHaiShiBeiSupersAdConfig()
            APP.MoXiangGe -> MoXiangGeAdConfig()
            APP.MoXiangGePlus -> MoXiangGePlusAdConfig()
            APP.MoXiangGeQuick -> MoXiangGeQuickAdConfig()
            APP.MoXiangGeSupers -> MoXiangGeSupersAdConfig()
            APP.YouBaoKuaiShuaSupers -> YouBaoKuaiShuaSupersAdConfig()
            // Last explicit branch. Anything added after it still has to come before the else line
            // below, or the compiler rejects it as unreachable ordering for a when with a trailing
            // else.
            APP.LiXingPlus -> LiXingPlusAdConfig()

            // Apps without their own ad config use the default short video one
            else -> ShortVideoAdConfig()
        }
    }
}
