package com.zaltenia.chatgpt.view.marquee

/** One line of a [MyMarqueeView]: the avatar (url) and the text beside it. */
class MarqueeBean(var img: String?, var content: String?)
