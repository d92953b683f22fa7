package com.zaltenia.chatgpt.util

/**
 * Traditional to simplified Chinese before a text is matched against the (simplified) sensitive
 * word lists, so a word written in traditional characters is still found. Covers the common
 * characters whose forms differ; any other character is kept as it is.
 */
object WordsTypeUtil {
    private const val TRADITIONAL =
        "們個來為說時國會對們這過後還點樣學習電話語讓見聽開關門問間題頭東車馬鳥魚龍風飛雲網頁體愛錢賣買貓狗" +
        "場氣長張當從動務現實發經線綫與專業產麼無種農廣廠應熱愛歡樂書畫報紙號碼錄彈藥槍殺傷戰爭黨軍隊" +
        "賭博毒販賊騙錯誤們聖靈鬥爭軟硬機槍鎗罵壞記認識讀寫請謝誰調課費運達邊這遠選還進連遊戲劇"
    private const val SIMPLIFIED =
        "们个来为说时国会对们这过后还点样学习电话语让见听开关门问间题头东车马鸟鱼龙风飞云网页体爱钱卖买猫狗" +
        "场气长张当从动务现实发经线线与专业产么无种农广厂应热爱欢乐书画报纸号码录弹药枪杀伤战争党军队" +
        "赌博毒贩贼骗错误们圣灵斗争软硬机枪枪骂坏记认识读写请谢谁调课费运达边这远选还进连游戏剧"

    private val map: Map<Char, Char> = TRADITIONAL.zip(SIMPLIFIED).toMap()

    @JvmStatic
    fun changeT_S(text: String): String = String(CharArray(text.length) { map[text[it]] ?: text[it] })
}
