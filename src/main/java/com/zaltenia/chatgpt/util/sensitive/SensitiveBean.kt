package com.zaltenia.chatgpt.util.sensitive

/** A word-list file: its one encoded field. */
class SensitiveBean {
    var data: String? = null
}

/** The decrypted level lists of rsaWord.json. */
class SensitiveArrayBean {
    var type_1: List<String>? = null
    var type_2: List<String>? = null
    var type_3: List<String>? = null
}

/** A check's outcome: whether a word was found, and the level ("1" to "4") of the first level that holds one. */
class LevelBean(var isFlag: Boolean = false, var level: String = "")
