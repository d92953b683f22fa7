package com.zaltenia.chatgpt.core.text_video.bean

/** The user's points and the video and image counts they buy. */
class UserPointBean {
    var userPoint = 0
    var videoCount = 0
    var imgCount = 0
}
