package com.zaltenia.module.main.task.helper

import com.sw.basiclib.cache.user.SpUser

/**
 * User levels grow with the number of questions (videos) counted: level n starts at
 * 5 * n * (n - 1) of them (1 at 0, 2 at 10, 3 at 30, 4 at 60, ...).
 */
object LevelHelper {

    private fun start(level: Int) = 5 * level * (level - 1)

    @JvmStatic
    fun getLevel(videoCount: Int): Int {
        var level = 1
        while (start(level + 1) <= videoCount) level++
        return level
    }

    /** The user's count minus what the level after [level] needs: negative while short of it. */
    @JvmStatic
    fun getVideoCount(level: Int): Int = SpUser.getVideoCount() - start(level + 1)
}
