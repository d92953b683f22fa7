/*
 * Lists the build variants as enum constants that carry no data of their own. Many names form
 * families: one base name plus suffixes such as Plus, Quick, Supers, TT or BD. Each suffixed name
 * is a separate constant and needs its own entry wherever constants are mapped to settings.
 */
package com.zaltenia.config;

/**
 * The build variants (one per package name, see MyApplication.initApp); ConfigManager and
 * AdConfigManager map each to its Config and AdConfig.
 */
public enum APP {
    /**
     * Declaration order fixes ordinal() and the order of values(). Inserting a constant in the
     * middle shifts the ordinal of every constant after it, so anything that stores or compares
     * ordinals would then see different variants.
     */
    ShortVideo, WelfareBrush, FuBaoLai, FuLiShuaShuaLe, QuZhuanBao, HaiZhuan, ABaoLai, TunBao,
    XiXiaoTu, LeKanJinXiang, LeKanJinXiangPlus, LeKanJinXiangTT, LeKanJinXiangBD, QuShuaLeYuan,
    QuShuaLeYuanSupers, QuYueJiSuBan, QuYueJiSuBanSupers, QuYueJiSuBanQuick, TianXinDianDianShua,
    TianXinDianDianShuaSupers, TianXinDianDianShuaQuick, TuLeYiShua, TuLeYiShuaTT, TuLeYiShuaBD,
    TuLeYiShuaPlus, HuanLeXiaoNiu, HuanLeXiaoNiuTT, HuanLeXiaoNiuBD, HuanLeXiaoNiuPlus,
    /**
     * valueOf matches the exact, case-sensitive name. For example, valueOf("LeXiaoSu") finds a
     * constant, while "lexiaosu" throws IllegalArgumentException, and "LeXiaoSuTT" is a different
     * constant.
     */
    TunBaoShortVideo, JingCaiChangShua, QuXiaoWa, LeXiaoSu, LeXiaoSuTT, LeXiaoSuBD, LeXiaoSuPlus,
    FuXiaoYa, FuXiaoYaBD, FuXiaoYaTT, FuXiaoYaPlus, HuTuShua, HuTuShuaTT, HuTuShuaBD, GuaGuaXiLe,
    GuaGuaXiLeTT, GuaGuaXiLeBD, HuanXiMei, HuanXiMeiTT, HuanXiMeiBD, FreeShortVideoHome,
    TianCiTianTianZhuan, ChengYuYingCaiShen, FreeSeeDuanJu, ZaiZhuanYiDianDian, TianCiYouBaoLai,
    NineOneEarnShortVideo, QuXiaoWaTT, QuXiaoWaBD, YiKe, MiaoXiaoQu, MengDuoQu, QuShuaShua, XiShua,
    QuWuQiong, CallHappy, XiShuaFreeVideo, TaTaFreeVideo, StudioRabbit, KaLuFreeVideo, HappyMore,
    FunPart, QiDuoQu, QiaoXiaoPi, AiKanShortVideo, ShuaShuaLeShortVideo, ABaoLaiSupers,
    TunBaoShortVideoSupers, DailyEarnMoneyShortVideo, QuickRedEnvelopeShortVideo, ShuaShortVideo,
    NineOneYouMi, OuQiXingQiu, HuaYeShortVideo, XunHuanShortVideo, BuGUQuan, LuYiXing,
    QuYeXiaoJuChang, ZongHengLong, XunHuanXiaoJuChang, TunBaoShortVideoQuick, QuYeDuanShiPin, YuShu,
    QiaoXiaoPiSupers, ShenYeXiaoJuChang, ZhiLu, YouMiZhuan, XiChuangZhu, MiTaoShortVideo,
    ShenYeShortVideo, CiYiTong, XiangJiaoDuanShiPin, ShuoFenYun, JiWuSheng, SiYuan, LaiMiQuShua,
    YuanBaoQuShua, YuanBaoXiaoJuChang, ZhuangMiDuanShiPin, YuanBaoXiShua, YeZhiQiu, LiXing,
    LiXingPlus, QuShuaFuLi, FanYouXiaoJuChang, YiPai, GuYunGe, JingCaiChangShuaSupers,
    YouBaoKuaiShua, QuShuaXiaoJuChang, BaoLuoWanXiang, FanYouShiPin, YouMiZhuanXiaoJuChang,
    HuTuShuaPlus, ABaoLaiQuick, QuShuaLeYuanQuick, XiShuaSupers, JingCaiChangShuaQuick,
    QiDuoQuSupers, QiaoXiaoPiQuick, ShuaShuaLeShortVideoSupers, YouBaoLeXiao, MoFaXiaoXiaoDao,
    HuanLeDuoDuo, MiYouDuanShiPin, LaiMiQuShuaQuick, MiTaoShortVideoQuick, ShuoFenYunQuick,
    SiYuanQuick, XiangJiaoDuanShiPinQuick, YeZhiQiuQuick, YouBaoKuaiShuaSupers,
    FuLiShuaShuaShuaPlus, ShenYeDuanShiPinSuper, YouMiZhuanDuanShiPinSupers, ZhaoHuanKaiXinSupers,
    YuanBaoXiShuaPlus, YeZhiQiuSupers, YeZhiQiuPlus, YiHaiShiBei, YiHaiShiBeiQuick, YiHaiShiBeiPlus,
    YiHaiShiBeiSupers, MoXiangGe, MoXiangGePlus, MoXiangGeQuick, MoXiangGeSupers, YouYouGu,
    YouYouGuPlus, YouYouGuQuick, YouYouGuSupers, ManBuYunPlus, ManBuYun, ManBuYunSupers,
    ManBuYunQuick, XinYuanYuan, XinYuanYuanSupers, XinYuanYuanQuick, XinYuanYuanPlus, LingXiGe,
    LingXiGePlus, LingXiGeSupers, LingXiGeQuick, TaoTaoLe, TaoTaoLeSupers, TaoTaoLeQuick,
    /**
     * The semicolon closes the constant list. The body is empty, so constants have no fields and
     * are compared by identity.
     */
    TaoTaoLePlus, FanYouShiPinPlus, YuanBaoXiShuaSupers, AIEarnMoney;
}
