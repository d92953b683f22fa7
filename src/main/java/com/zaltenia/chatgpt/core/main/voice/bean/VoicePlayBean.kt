package com.zaltenia.chatgpt.core.main.voice.bean

/**
 * One spoken reply of a voice call: its text ([content]), the text's segments ([listString]), the
 * audio files received so far ([listPath], [path] the first), the index of the latest segment with
 * audio ([fileNum]) and [state]: 0 text still coming, 1 text complete, 2 failed.
 */
class VoicePlayBean {
    var voiceType: String = ""
    var chatId: String = ""
    var content: String = ""
    var path: String = ""
    var listPath: MutableList<String> = ArrayList()
    var listString: MutableList<String> = ArrayList()
    var fileNum: Int = 0
    var state: Int = 0
    var isStartSendVoice: Boolean = false
    /** Whether this result carries audio. */
    var isGetVoice: Boolean = false
}
