package com.zaltenia.chatgpt.core.paint.bean

class PaintDrawIdBean
