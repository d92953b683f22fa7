package com.zaltenia.utils

object DesensitizationUtils {

    /**
     * A name with its middle masked: the first and last characters stay and every one between
     * becomes "*" ("a3k9x2" → "a****2"); a two-character name keeps its first ("ab" → "a*"), and
     * an empty or one-character name is shown as it is.
     */
    @JvmStatic
    fun getShowName(name: String): String {
        return when {
            name.length <= 1 -> name
            name.length == 2 -> name.substring(0, 1) + "*"
            else -> name.first() + "*".repeat(name.length - 2) + name.last()
        }
    }
}
