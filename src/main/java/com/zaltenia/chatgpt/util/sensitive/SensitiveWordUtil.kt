package com.zaltenia.chatgpt.util.sensitive

import android.content.Context

/** The sensitive words by level (1 blocks, 2 and 3 are reported, 4 is the channel's list) and the word → reply-type map. */
object SensitiveWordUtil {
    private val levels = Array<Set<String>>(4) { emptySet() }
    private var wordTypeMap: Map<String, String> = emptyMap()

    @JvmStatic fun initLevel1(words: Set<String>) { levels[0] = words.toHashSet() }
    @JvmStatic fun initLevel2(words: Set<String>) { levels[1] = words.toHashSet() }
    @JvmStatic fun initLevel3(words: Set<String>) { levels[2] = words.toHashSet() }
    @JvmStatic fun initLevel4(words: Set<String>) { levels[3] = words.toHashSet() }
    @JvmStatic fun initWordTypeMap(map: HashMap<String, String>) { wordTypeMap = HashMap(map) }

    private fun found(level: Int, text: String): Set<String> = levels[level - 1].filterTo(LinkedHashSet()) { it.isNotEmpty() && text.contains(it) }

    @JvmStatic fun getSensitiveWordLevel1(text: String): Set<String> = found(1, text)
    @JvmStatic fun getSensitiveWordLevel2(text: String): Set<String> = found(2, text)
    @JvmStatic fun getSensitiveWordLevel3(text: String): Set<String> = found(3, text)
    @JvmStatic fun getSensitiveWordLevel4(text: String): Set<String> = found(4, text)

    /** The first level (1 to 4) holding a word of [text]. */
    @JvmStatic fun contains(text: String): LevelBean =
        (1..4).firstOrNull { found(it, text).isNotEmpty() }?.let { LevelBean(true, it.toString()) } ?: LevelBean()

    /** An asset file's text. */
    @JvmStatic fun readJson(context: Context, fileName: String): String =
        context.assets.open(fileName).use { String(it.readBytes(), Charsets.UTF_8) }
}
