/*
 * Maps the value held in ConfigManager.app to a matching Config object, with one class from the
 * channel package for each listed variant. The init block sets app the first time the object is
 * touched. After that, getInstance() reads app and builds the matching Config through a single
 * when expression. The only shared state is app itself, which any caller can reassign; the next
 * getInstance() call then follows the new value. A value with no branch of its own falls back to
 * ShortVideoConfig, which is the same class the default value selects.
 */
package com.zaltenia.config

import com.zaltenia.config.channel.ABaoLaiConfig
import com.zaltenia.config.channel.ABaoLaiQuickConfig
import com.zaltenia.config.channel.ABaoLaiSupersConfig
import com.zaltenia.config.channel.AIEarnMoneyConfig
import com.zaltenia.config.channel.AiKanShortVideoConfig
import com.zaltenia.config.channel.BaoLuoWanXiangConfig
import com.zaltenia.config.channel.BuGuQuanConfig
import com.zaltenia.config.channel.CallHappyConfig
import com.zaltenia.config.channel.ChengYuYingCaiShenConfig
import com.zaltenia.config.channel.CiYiTongConfig
import com.zaltenia.config.channel.DailyEarnMoneyShortVideoConfig
import com.zaltenia.config.channel.FanYouShiPinConfig
import com.zaltenia.config.channel.FanYouShiPinPlusConfig
import com.zaltenia.config.channel.FanYouXiaoJuChangConfig
import com.zaltenia.config.channel.FreeSeeDuanJuConfig
import com.zaltenia.config.channel.FreeShortVideoHomeConfig
import com.zaltenia.config.channel.FuBaoLaiConfig
import com.zaltenia.config.channel.FuLiShuaShuaLeConfig
import com.zaltenia.config.channel.FuLiShuaShuaShuaPlusConfig
import com.zaltenia.config.channel.FuXiaoYaBDConfig
import com.zaltenia.config.channel.FuXiaoYaConfig
import com.zaltenia.config.channel.FuXiaoYaPlusConfig
import com.zaltenia.config.channel.FuXiaoYaTTConfig
import com.zaltenia.config.channel.FunPartConfig
import com.zaltenia.config.channel.GuYunGeConfig
import com.zaltenia.config.channel.GuaGuaXiLeBDConfig
import com.zaltenia.config.channel.GuaGuaXiLeConfig
import com.zaltenia.config.channel.GuaGuaXiLeTTConfig
import com.zaltenia.config.channel.HaiZhuanConfig
import com.zaltenia.config.channel.HappyMoreConfig
import com.zaltenia.config.channel.HuTuShuaBDConfig
import com.zaltenia.config.channel.HuTuShuaConfig
import com.zaltenia.config.channel.HuTuShuaPlusConfig
import com.zaltenia.config.channel.HuTuShuaTTConfig
import com.zaltenia.config.channel.HuaYeShortVideoConfig
import com.zaltenia.config.channel.HuanLeDuoDuoConfig
import com.zaltenia.config.channel.HuanLeXiaoNiuBDConfig
import com.zaltenia.config.channel.HuanLeXiaoNiuConfig
import com.zaltenia.config.channel.HuanLeXiaoNiuPlusConfig
import com.zaltenia.config.channel.HuanLeXiaoNiuTTConfig
import com.zaltenia.config.channel.HuanXiMeiBDConfig
import com.zaltenia.config.channel.HuanXiMeiConfig
import com.zaltenia.config.channel.HuanXiMeiTTConfig
import com.zaltenia.config.channel.JiWuShengConfig
import com.zaltenia.config.channel.JingCaiChangShuaConfig
import com.zaltenia.config.channel.JingCaiChangShuaQuickConfig
import com.zaltenia.config.channel.JingCaiChangShuaSupersConfig
import com.zaltenia.config.channel.KaLuVideoConfig
import com.zaltenia.config.channel.LaiMiQuShuaConfig
import com.zaltenia.config.channel.LaiMiQuShuaQuickConfig
import com.zaltenia.config.channel.LeKanJinXiangBDConfig
import com.zaltenia.config.channel.LeKanJinXiangConfig
import com.zaltenia.config.channel.LeKanJinXiangPlusConfig
import com.zaltenia.config.channel.LeKanJinXiangTTConfig
import com.zaltenia.config.channel.LeXiaoSuBDConfig
import com.zaltenia.config.channel.LeXiaoSuConfig
import com.zaltenia.config.channel.LeXiaoSuPlusConfig
import com.zaltenia.config.channel.LeXiaoSuTTConfig
import com.zaltenia.config.channel.LiXingConfig
import com.zaltenia.config.channel.LiXingPlusConfig
import com.zaltenia.config.channel.LingXiGeConfig
import com.zaltenia.config.channel.LingXiGePlusConfig
import com.zaltenia.config.channel.LingXiGeQuickConfig
import com.zaltenia.config.channel.LingXiGeSupersConfig
import com.zaltenia.config.channel.LuYiXingConfig
import com.zaltenia.config.channel.ManBuYunConfig
import com.zaltenia.config.channel.ManBuYunPlusConfig
import com.zaltenia.config.channel.ManBuYunQuickConfig
import com.zaltenia.config.channel.ManBuYunSupersConfig
import com.zaltenia.config.channel.MengDuoQuConfig
import com.zaltenia.config.channel.MiTaoShortVideoConfig
import com.zaltenia.config.channel.MiTaoShortVideoQuickConfig
import com.zaltenia.config.channel.MiYouDuanShiPinConfig
import com.zaltenia.config.channel.MiaoXiaoQuConfig
import com.zaltenia.config.channel.MoFaXiaoXiaoDaoConfig
import com.zaltenia.config.channel.MoXiangGeConfig
import com.zaltenia.config.channel.MoXiangGePlusConfig
import com.zaltenia.config.channel.MoXiangGeQuickConfig
import com.zaltenia.config.channel.MoXiangGeSupersConfig
import com.zaltenia.config.channel.NineOneEarnShortVideoConfig
import com.zaltenia.config.channel.NineOneYouMiConfig
import com.zaltenia.config.channel.OuQiXingQiuConfig
import com.zaltenia.config.channel.QIDuoQuConfig
import com.zaltenia.config.channel.QiDuoQuSupersConfig
import com.zaltenia.config.channel.QiaoXiaoPiConfig
import com.zaltenia.config.channel.QiaoXiaoPiQuickConfig
import com.zaltenia.config.channel.QiaoXiaoPiSupersConfig
import com.zaltenia.config.channel.QuShuaFuLiConfig
import com.zaltenia.config.channel.QuShuaLeYuanConfig
import com.zaltenia.config.channel.QuShuaLeYuanQuickConfig
import com.zaltenia.config.channel.QuShuaLeYuanSupersConfig
import com.zaltenia.config.channel.QuShuaShuaConfig
import com.zaltenia.config.channel.QuShuaXiaoJuChangConfig
import com.zaltenia.config.channel.QuWuQiongConfig
import com.zaltenia.config.channel.QuXiaoWaBDConfig
import com.zaltenia.config.channel.QuXiaoWaConfig
import com.zaltenia.config.channel.QuXiaoWaTTConfig
import com.zaltenia.config.channel.QuYeDuanShiPinConfig
import com.zaltenia.config.channel.QuYeXiaoJuChangConfig
import com.zaltenia.config.channel.QuYueJiSuBanConfig
import com.zaltenia.config.channel.QuYueJiSuBanQuickConfig
import com.zaltenia.config.channel.QuYueJiSuBanSupersConfig
import com.zaltenia.config.channel.QuZhuanBaoConfig
import com.zaltenia.config.channel.QuickRedEnvelopeShortVideoConfig
import com.zaltenia.config.channel.SIYuanConfig
import com.zaltenia.config.channel.ShenYeDuanShiPinSuperConfig
import com.zaltenia.config.channel.ShenYeShortVideoConfig
import com.zaltenia.config.channel.ShenYeXiaoJuChangConfig
import com.zaltenia.config.channel.ShortVideoConfig
import com.zaltenia.config.channel.ShuaShortVideoConfig
import com.zaltenia.config.channel.ShuaShuaLeShortVideoConfig
import com.zaltenia.config.channel.ShuaShuaLeShortVideoSupersConfig
import com.zaltenia.config.channel.ShuoFenYunConfig
import com.zaltenia.config.channel.ShuoFenYunQuickConfig
import com.zaltenia.config.channel.SiYuanQuickConfig
import com.zaltenia.config.channel.StudioRabbitConfig
import com.zaltenia.config.channel.TaTaFreeVideoConfig
import com.zaltenia.config.channel.TaoTaoLeConfig
import com.zaltenia.config.channel.TaoTaoLePlusConfig
import com.zaltenia.config.channel.TaoTaoLeQuickConfig
import com.zaltenia.config.channel.TaoTaoLeSupersConfig
import com.zaltenia.config.channel.TianCiTianTianZhuanConfig
import com.zaltenia.config.channel.TianCiYouBaoLaiConfig
import com.zaltenia.config.channel.TianXinDianDianShuaConfig
import com.zaltenia.config.channel.TianXinDianDianShuaQuickConfig
import com.zaltenia.config.channel.TianXinDianDianShuaSupersConfig
import com.zaltenia.config.channel.TuLeYiShuaBDConfig
import com.zaltenia.config.channel.TuLeYiShuaConfig
import com.zaltenia.config.channel.TuLeYiShuaPlusConfig
import com.zaltenia.config.channel.TuLeYiShuaTTConfig
import com.zaltenia.config.channel.TunBaoConfig
import com.zaltenia.config.channel.TunBaoShortVideoConfig
import com.zaltenia.config.channel.TunBaoShortVideoQuickConfig
import com.zaltenia.config.channel.TunBaoShortVideoSupersConfig
import com.zaltenia.config.channel.WelfareBrushConfig
import com.zaltenia.config.channel.XiChuangZhuConfig
import com.zaltenia.config.channel.XiShuaConfig
import com.zaltenia.config.channel.XiShuaFreeVideoConfig
import com.zaltenia.config.channel.XiShuaSupersConfig
import com.zaltenia.config.channel.XiXiaoTuConfig
import com.zaltenia.config.channel.XiangJiaoDuanShiPinConfig
import com.zaltenia.config.channel.XiangJiaoDuanShiPinQuickConfig
import com.zaltenia.config.channel.XinYuanYuanConfig
import com.zaltenia.config.channel.XinYuanYuanPlusConfig
import com.zaltenia.config.channel.XinYuanYuanQuickConfig
import com.zaltenia.config.channel.XinYuanYuanSupersConfig
import com.zaltenia.config.channel.XunHuanShortVideoConfig
import com.zaltenia.config.channel.XunHuanXiaoJuChangConfig
import com.zaltenia.config.channel.YeZhiQiuConfig
import com.zaltenia.config.channel.YeZhiQiuPlusConfig
import com.zaltenia.config.channel.YeZhiQiuQuickConfig
import com.zaltenia.config.channel.YeZhiQiuSupersConfig
import com.zaltenia.config.channel.YiHaiShiBeiConfig
import com.zaltenia.config.channel.YiHaiShiBeiPlusConfig
import com.zaltenia.config.channel.YiHaiShiBeiQuickConfig
import com.zaltenia.config.channel.YiHaiShiBeiSupersConfig
import com.zaltenia.config.channel.YiKeConfig
import com.zaltenia.config.channel.YiPaiConfig
import com.zaltenia.config.channel.YouBaoKuaiShuaConfig
import com.zaltenia.config.channel.YouBaoKuaiShuaSupersConfig
import com.zaltenia.config.channel.YouBaoLeXiaoConfig
import com.zaltenia.config.channel.YouMiZhuanConfig
import com.zaltenia.config.channel.YouMiZhuanDuanShiPinSupersConfig
import com.zaltenia.config.channel.YouMiZhuanXiaoJuChangConfig
import com.zaltenia.config.channel.YouYouGuConfig
import com.zaltenia.config.channel.YouYouGuPlusConfig
import com.zaltenia.config.channel.YouYouGuQuickConfig
import com.zaltenia.config.channel.YouYouGuSupersConfig
import com.zaltenia.config.channel.YuShuConfig
import com.zaltenia.config.channel.YuanBaoQuShuaConfig
import com.zaltenia.config.channel.YuanBaoXiShuaConfig
import com.zaltenia.config.channel.YuanBaoXiShuaPlusConfig
import com.zaltenia.config.channel.YuanBaoXiShuaSupersConfig
import com.zaltenia.config.channel.YuanBaoXiaoJuChangConfig
import com.zaltenia.config.channel.ZaiZhuanYiDianDianConfig
import com.zaltenia.config.channel.ZhaoHuanKaiXinSupersConfig
import com.zaltenia.config.channel.ZhiLuConfig
import com.zaltenia.config.channel.ZhuangMiDuanShiPinConfig
import com.zaltenia.config.channel.ZongHengLongConfig

/**
 * Picks the one Config used for this build. Every place that calls ConfigManager.getInstance() gets
 * the variant chosen by the current value of app.
 */
object ConfigManager {

    /**
     * Declared lateinit but always assigned in init, so it can't be read uninitialised once the
     * object exists. Changing it later takes effect on the next getInstance() call, because nothing
     * is cached.
     */
    lateinit var app: APP

    /**
     * Runs once, when ConfigManager is first accessed. This sets the build's default variant. Any
     * assignment made afterwards overrides it for all later getInstance() calls.
     */
    init {
        //TODO 配置APP
        app = APP.ShortVideo
    }

    @JvmStatic
    fun getInstance(): Config = when (app) {
            // ShortVideo is the value set in init, so a build that never reassigns app lands on
            // this branch. The else branch at the end also returns ShortVideoConfig. A
            // ShortVideoConfig result therefore doesn't show whether app was ShortVideo or a value
            // with no branch here.
            APP.ShortVideo -> ShortVideoConfig()
            APP.WelfareBrush -> WelfareBrushConfig()
            APP.FuBaoLai -> FuBaoLaiConfig()
            // The related Plus entry further down is spelled FuLiShuaShuaShuaPlus, not
            // FuLiShuaShuaLePlus. A search on this base name won't find its Plus branch.
            APP.FuLiShuaShuaLe -> FuLiShuaShuaLeConfig()
            APP.QuZhuanBao -> QuZhuanBaoConfig()
            APP.HaiZhuan -> HaiZhuanConfig()
            APP.ABaoLai -> ABaoLaiConfig()
            // TunBao and TunBaoShortVideo (further down) are separate entries with separate
            // classes. Matching is by whole value, never by name prefix, so a value whose name
            // starts with TunBao gets TunBaoConfig only if it is TunBao itself.
            APP.TunBao -> TunBaoConfig()
            APP.XiXiaoTu -> XiXiaoTuConfig()
            // The LeKanJinXiang family has four entries here: base, Plus, TT and BD. Each maps to
            // its own class. A TT or BD value never falls back to the base family's class. If a
            // new suffixed entry such as a Quick form were added without a branch, it would reach
            // else and get ShortVideoConfig, not LeKanJinXiangConfig.
            APP.LeKanJinXiang -> LeKanJinXiangConfig()
            APP.LeKanJinXiangPlus -> LeKanJinXiangPlusConfig()
            APP.LeKanJinXiangTT -> LeKanJinXiangTTConfig()
            APP.LeKanJinXiangBD -> LeKanJinXiangBDConfig()
            APP.QuShuaLeYuan -> QuShuaLeYuanConfig()
            // Supers entries follow the same rule as the other suffixes: QuShuaLeYuanSupers gets
            // QuShuaLeYuanSupersConfig, and the base QuShuaLeYuanConfig is not involved. The Quick
            // member of this family is listed much further down, next to other Quick entries, so a
            // family's branches aren't always adjacent.
            APP.QuShuaLeYuanSupers -> QuShuaLeYuanSupersConfig()
            APP.QuYueJiSuBan -> QuYueJiSuBanConfig()
            APP.QuYueJiSuBanSupers -> QuYueJiSuBanSupersConfig()
            // Quick entries map to classes ending in QuickConfig, one per family. For example,
            // QuYueJiSuBanQuick gets QuYueJiSuBanQuickConfig.
            APP.QuYueJiSuBanQuick -> QuYueJiSuBanQuickConfig()
            APP.TianXinDianDianShua -> TianXinDianDianShuaConfig()
            APP.TianXinDianDianShuaSupers -> TianXinDianDianShuaSupersConfig()
            APP.TianXinDianDianShuaQuick -> TianXinDianDianShuaQuickConfig()
            APP.TuLeYiShua -> TuLeYiShuaConfig()
            // TT and BD forms of TuLeYiShua are listed ahead of the Plus form. Their order against
            // each other has no effect on the result, because each branch tests a different value.
            APP.TuLeYiShuaTT -> TuLeYiShuaTTConfig()
            APP.TuLeYiShuaBD -> TuLeYiShuaBDConfig()
            APP.TuLeYiShuaPlus -> TuLeYiShuaPlusConfig()
            APP.HuanLeXiaoNiu -> HuanLeXiaoNiuConfig()
            APP.HuanLeXiaoNiuTT -> HuanLeXiaoNiuTTConfig()
            APP.HuanLeXiaoNiuBD -> HuanLeXiaoNiuBDConfig()
            APP.HuanLeXiaoNiuPlus -> HuanLeXiaoNiuPlusConfig()
            // This family's Supers and Quick entries are listed far below, next to other entries
            // of the same suffix. When changing a family, search the whole list rather than
            // reading only the nearby lines.
            APP.TunBaoShortVideo -> TunBaoShortVideoConfig()
            APP.JingCaiChangShua -> JingCaiChangShuaConfig()
            APP.QuXiaoWa -> QuXiaoWaConfig()
            APP.LeXiaoSu -> LeXiaoSuConfig()
            APP.LeXiaoSuTT -> LeXiaoSuTTConfig()
            APP.LeXiaoSuBD -> LeXiaoSuBDConfig()
            APP.LeXiaoSuPlus -> LeXiaoSuPlusConfig()
            // The FuXiaoYa group lists BD before TT, while the groups above list TT first. The
            // listing order inside a group doesn't affect which class is returned.
            APP.FuXiaoYa -> FuXiaoYaConfig()
            APP.FuXiaoYaBD -> FuXiaoYaBDConfig()
            APP.FuXiaoYaTT -> FuXiaoYaTTConfig()
            APP.FuXiaoYaPlus -> FuXiaoYaPlusConfig()
            // Only three HuTuShua entries sit here. HuTuShuaPlus appears much later in the list
            // with its own class.
            APP.HuTuShua -> HuTuShuaConfig()
            APP.HuTuShuaTT -> HuTuShuaTTConfig()
            APP.HuTuShuaBD -> HuTuShuaBDConfig()
            APP.GuaGuaXiLe -> GuaGuaXiLeConfig()
            APP.GuaGuaXiLeTT -> GuaGuaXiLeTTConfig()
            APP.GuaGuaXiLeBD -> GuaGuaXiLeBDConfig()
            APP.HuanXiMei -> HuanXiMeiConfig()
            APP.HuanXiMeiTT -> HuanXiMeiTTConfig()
            APP.HuanXiMeiBD -> HuanXiMeiBDConfig()
            APP.FreeShortVideoHome -> FreeShortVideoHomeConfig()
            APP.TianCiTianTianZhuan -> TianCiTianTianZhuanConfig()
            APP.ChengYuYingCaiShen -> ChengYuYingCaiShenConfig()
            APP.FreeSeeDuanJu -> FreeSeeDuanJuConfig()
            APP.ZaiZhuanYiDianDian -> ZaiZhuanYiDianDianConfig()
            APP.TianCiYouBaoLai -> TianCiYouBaoLaiConfig()
            APP.NineOneEarnShortVideo -> NineOneEarnShortVideoConfig()
            // QuXiaoWaTT and QuXiaoWaBD are separated from the base QuXiaoWa branch above but
            // still map to their own classes. Moving them next to the base entry would not change
            // any result.
            APP.QuXiaoWaTT -> QuXiaoWaTTConfig()
            APP.QuXiaoWaBD -> QuXiaoWaBDConfig()
            APP.YiKe -> YiKeConfig()
            APP.MiaoXiaoQu -> MiaoXiaoQuConfig()
            APP.MengDuoQu -> MengDuoQuConfig()
            APP.QuShuaShua -> QuShuaShuaConfig()
            APP.XiShua -> XiShuaConfig()
            APP.QuWuQiong -> QuWuQiongConfig()
            APP.CallHappy -> CallHappyConfig()
            APP.XiShuaFreeVideo -> XiShuaFreeVideoConfig()
            APP.TaTaFreeVideo -> TaTaFreeVideoConfig()
            APP.StudioRabbit -> StudioRabbitConfig()
            // The entry name and class name differ here: APP.KaLuFreeVideo returns
            // KaLuVideoConfig. A search for KaLuFreeVideoConfig or for APP.KaLuVideo finds
            // nothing, so match on the exact spelling shown.
            APP.KaLuFreeVideo -> KaLuVideoConfig()
            APP.HappyMore -> HappyMoreConfig()
            APP.FunPart -> FunPartConfig()
            APP.QiDuoQu -> QIDuoQuConfig()
            APP.QiaoXiaoPi -> QiaoXiaoPiConfig()
            APP.AiKanShortVideo -> AiKanShortVideoConfig()
            APP.ShuaShuaLeShortVideo -> ShuaShuaLeShortVideoConfig()
            APP.ABaoLaiSupers -> ABaoLaiSupersConfig()
            APP.TunBaoShortVideoSupers -> TunBaoShortVideoSupersConfig()
            APP.DailyEarnMoneyShortVideo -> DailyEarnMoneyShortVideoConfig()
            APP.QuickRedEnvelopeShortVideo -> QuickRedEnvelopeShortVideoConfig()
            APP.ShuaShortVideo -> ShuaShortVideoConfig()
            APP.NineOneYouMi -> NineOneYouMiConfig()
            APP.OuQiXingQiu -> OuQiXingQiuConfig()
            APP.HuaYeShortVideo -> HuaYeShortVideoConfig()
            APP.XunHuanShortVideo -> XunHuanShortVideoConfig()
            // The entry is spelled BuGUQuan, with two capitals, but the class is BuGuQuanConfig.
            // Renaming either one requires updating this branch, the import and the entry itself
            // together.
            APP.BuGUQuan -> BuGuQuanConfig()
            APP.LuYiXing -> LuYiXingConfig()
            APP.QuYeXiaoJuChang -> QuYeXiaoJuChangConfig()
            APP.ZongHengLong -> ZongHengLongConfig()
            APP.XunHuanXiaoJuChang -> XunHuanXiaoJuChangConfig()
            APP.TunBaoShortVideoQuick -> TunBaoShortVideoQuickConfig()
            APP.QuYeDuanShiPin -> QuYeDuanShiPinConfig()
            APP.YuShu -> YuShuConfig()
            APP.QiaoXiaoPiSupers -> QiaoXiaoPiSupersConfig()
            APP.ShenYeXiaoJuChang -> ShenYeXiaoJuChangConfig()
            APP.ZhiLu -> ZhiLuConfig()
            APP.YouMiZhuan -> YouMiZhuanConfig()
            APP.XiChuangZhu -> XiChuangZhuConfig()
            APP.MiTaoShortVideo -> MiTaoShortVideoConfig()
            APP.ShenYeShortVideo -> ShenYeShortVideoConfig()
            APP.CiYiTong -> CiYiTongConfig()
            APP.XiangJiaoDuanShiPin -> XiangJiaoDuanShiPinConfig()
            APP.ShuoFenYun -> ShuoFenYunConfig()
            APP.JiWuSheng -> JiWuShengConfig()
            APP.SiYuan -> SIYuanConfig()
            APP.LaiMiQuShua -> LaiMiQuShuaConfig()
            APP.YuanBaoQuShua -> YuanBaoQuShuaConfig()
            APP.YuanBaoXiaoJuChang -> YuanBaoXiaoJuChangConfig()
            APP.ZhuangMiDuanShiPin -> ZhuangMiDuanShiPinConfig()
            APP.YuanBaoXiShua -> YuanBaoXiShuaConfig()
            APP.YeZhiQiu -> YeZhiQiuConfig()
            APP.LiXing -> LiXingConfig()
            APP.LiXingPlus -> LiXingPlusConfig()
            APP.QuShuaFuLi -> QuShuaFuLiConfig()
            APP.FanYouXiaoJuChang -> FanYouXiaoJuChangConfig()
            APP.YiPai -> YiPaiConfig()
            APP.GuYunGe -> GuYunGeConfig()
            APP.JingCaiChangShuaSupers -> JingCaiChangShuaSupersConfig()
            APP.YouBaoKuaiShua -> YouBaoKuaiShuaConfig()
            APP.QuShuaXiaoJuChang -> QuShuaXiaoJuChangConfig()
            APP.BaoLuoWanXiang -> BaoLuoWanXiangConfig()
            APP.FanYouShiPin -> FanYouShiPinConfig()
            APP.YouMiZhuanXiaoJuChang -> YouMiZhuanXiaoJuChangConfig()
            APP.HuTuShuaPlus -> HuTuShuaPlusConfig()
            APP.ABaoLaiQuick -> ABaoLaiQuickConfig()
            APP.QuShuaLeYuanQuick -> QuShuaLeYuanQuickConfig()
            APP.XiShuaSupers -> XiShuaSupersConfig()
            APP.JingCaiChangShuaQuick -> JingCaiChangShuaQuickConfig()
            APP.QiDuoQuSupers -> QiDuoQuSupersConfig()
            APP.QiaoXiaoPiQuick -> QiaoXiaoPiQuickConfig()
            APP.ShuaShuaLeShortVideoSupers -> ShuaShuaLeShortVideoSupersConfig()
            APP.YouBaoLeXiao -> YouBaoLeXiaoConfig()
            APP.MoFaXiaoXiaoDao -> MoFaXiaoXiaoDaoConfig()
            APP.HuanLeDuoDuo -> HuanLeDuoDuoConfig()
            APP.MiYouDuanShiPin -> MiYouDuanShiPinConfig()
            APP.LaiMiQuShuaQuick -> LaiMiQuShuaQuickConfig()
            APP.MiTaoShortVideoQuick -> MiTaoShortVideoQuickConfig()
            APP.ShuoFenYunQuick -> ShuoFenYunQuickConfig()
            APP.SiYuanQuick -> SiYuanQuickConfig()
            APP.XiangJiaoDuanShiPinQuick -> XiangJiaoDuanShiPinQuickConfig()
            APP.YeZhiQiuQuick -> YeZhiQiuQuickConfig()
            APP.YouBaoKuaiShuaSupers -> YouBaoKuaiShuaSupersConfig()
            // This Plus entry belongs with FuLiShuaShuaLe above despite the different middle of
            // its name. Its class name uses the same spelling as the entry, so the two stay in
            // step.
            APP.FuLiShuaShuaShuaPlus -> FuLiShuaShuaShuaPlusConfig()
            // This entry ends in Super, not Supers, and so does its class
            // ShenYeDuanShiPinSuperConfig. A search for the Supers suffix will miss it.
            APP.ShenYeDuanShiPinSuper -> ShenYeDuanShiPinSuperConfig()
            APP.YouMiZhuanDuanShiPinSupers -> YouMiZhuanDuanShiPinSupersConfig()
            APP.ZhaoHuanKaiXinSupers -> ZhaoHuanKaiXinSupersConfig()
            APP.YuanBaoXiShuaPlus -> YuanBaoXiShuaPlusConfig()
            APP.YeZhiQiuSupers -> YeZhiQiuSupersConfig()
            APP.YeZhiQiuPlus -> YeZhiQiuPlusConfig()
            // The YiHaiShiBei family is listed as base, Quick, Plus, Supers. The MoXiangGe,
            // YouYouGu, XinYuanYuan, LingXiGe and TaoTaoLe families below list their suffixes in
            // other orders. None of these orders affect the result, because each branch tests its
            // own distinct value.
            APP.YiHaiShiBei -> YiHaiShiBeiConfig()
            APP.YiHaiShiBeiQuick -> YiHaiShiBeiQuickConfig()
            APP.YiHaiShiBeiPlus -> YiHaiShiBeiPlusConfig()
            APP.YiHaiShiBeiSupers -> YiHaiShiBeiSupersConfig()
            APP.MoXiangGe -> MoXiangGeConfig()
            APP.MoXiangGePlus -> MoXiangGePlusConfig()
            APP.MoXiangGeQuick -> MoXiangGeQuickConfig()
            APP.MoXiangGeSupers -> MoXiangGeSupersConfig()
            APP.YouYouGu -> YouYouGuConfig()
            APP.YouYouGuPlus -> YouYouGuPlusConfig()
            APP.YouYouGuQuick -> YouYouGuQuickConfig()
            APP.YouYouGuSupers -> YouYouGuSupersConfig()
            // ManBuYunPlus is listed before the base ManBuYun branch. This has no effect, because
            // the two values are different and each is compared on its own. A Plus value returns
            // ManBuYunPlusConfig, and the base value returns ManBuYunConfig.
            APP.ManBuYunPlus -> ManBuYunPlusConfig()
            APP.ManBuYun -> ManBuYunConfig()
            APP.ManBuYunSupers -> ManBuYunSupersConfig()
            APP.ManBuYunQuick -> ManBuYunQuickConfig()
            APP.XinYuanYuan -> XinYuanYuanConfig()
            APP.XinYuanYuanSupers -> XinYuanYuanSupersConfig()
            APP.XinYuanYuanQuick -> XinYuanYuanQuickConfig()
            APP.XinYuanYuanPlus -> XinYuanYuanPlusConfig()
            APP.LingXiGe -> LingXiGeConfig()
            APP.LingXiGePlus -> LingXiGePlusConfig()
            APP.LingXiGeSupers -> LingXiGeSupersConfig()
            APP.LingXiGeQuick -> LingXiGeQuickConfig()
            APP.TaoTaoLe -> TaoTaoLeConfig()
            APP.TaoTaoLeSupers -> TaoTaoLeSupersConfig()
            APP.TaoTaoLeQuick -> TaoTaoLeQuickConfig()
            APP.TaoTaoLePlus -> TaoTaoLePlusConfig()
            APP.FanYouShiPinPlus -> FanYouShiPinPlusConfig()
            APP.YuanBaoXiShuaSupers -> YuanBaoXiShuaSupersConfig()
            // The else branch below catches every value not tested above and returns
            // ShortVideoConfig without any error or log. Because of this fallback, adding a new
            // value to APP without adding a branch here still compiles. The new build would then
            // quietly run with ShortVideoConfig. Each new variant therefore needs its own branch,
            // placed anywhere before else, and its class import at the top of the file.
            APP.AIEarnMoney -> AIEarnMoneyConfig()
            else -> ShortVideoConfig()
        }
}
