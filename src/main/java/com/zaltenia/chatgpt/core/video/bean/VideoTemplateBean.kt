package com.zaltenia.chatgpt.core.video.bean

/** The video templates; an [Item] is carried by VideoTemplateEvent and CleanVideoTemplateEvent. */
class VideoTemplateBean {
    class Item
}
