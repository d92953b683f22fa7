package com.zaltenia.chatgpt.view.barrage

/** One sentence of a [BarrageView]: its text and the avatar (url) shown before it. */
class Barrage(var content: String?, var img: String?)
