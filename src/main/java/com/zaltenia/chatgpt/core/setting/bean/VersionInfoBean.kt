package com.zaltenia.chatgpt.core.setting.bean

/** The latest release the server knows of. */
class VersionInfoBean {
    var versionCode = 0
    var versionName = ""
    var url = ""
    var content = ""
}
