package com.zaltenia.chatgpt.core.paint.bean

/** Example prompts offered under the prompt box. */
class PaintHotBean(val list: MutableList<String>? = null)
