package com.zaltenia.chatgpt.config

/** Chat product settings: the style id the chat server keys hot words and portraits by, and the word lists last fetched. */
object Config {
    const val STYLE_ID = 1

    /** Word lists decrypted from the word-source files (kept as read; the checks use SensitiveWordUtil). */
    class WordName
    class Type2WordName
    class ChannelWordsName

    @JvmStatic var wordName: WordName? = null
    @JvmStatic var type2WordName: Type2WordName? = null
    @JvmStatic var channelWordsName: ChannelWordsName? = null
}
