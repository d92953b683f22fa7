/*
 * Opens ai_info.db through SQLiteOpenHelper and hands out the DAOs that read and write it.
 * getInstance builds a single helper on first use. Each DAO factory method wraps that helper, and
 * the DAOs ask it for a readable or writable database on each call.
 */
package com.zaltenia.chatgpt.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local store of chat, assistant, tool and paint messages (SQLite file ai_info.db), one
 * process-wide instance. Each DAO creates its own table in onCreate.
 */
class AiInfoDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Runs only when the database file does not yet exist, and creates all six tables in one pass.
     */
    override fun onCreate(db: SQLiteDatabase) {
        ChatAiInfoDao.createTable(db)
        ToolChatAiInfoDao.createTable(db)
        AssistantChatAiInfoDao.createTable(db)
        PaintChatAiInfoDao.createTable(db)
        VoiceChatAiInfoDao.createTable(db)
        RedChatInfoDao.createTable(db)
    }

    /**
     * Makes a new DAO on each call; all of them share this helper.
     */
    fun chatAiInfoDao(): ChatAiInfoDao = ChatAiInfoDao(this)
    fun toolChatAiInfoDao(): ToolChatAiInfoDao = ToolChatAiInfoDao(this)
    fun assistantChatAiInfoDao(): AssistantChatAiInfoDao = AssistantChatAiInfoDao(this)

    fun paintChatAiInfoDao(): PaintChatAiInfoDao = PaintChatAiInfoDao(this)
    fun voiceChatAiInfoDao(): VoiceChatAiInfoDao = VoiceChatAiInfoDao(this)
    fun redChatInfoDao(): RedChatInfoDao = RedChatInfoDao(this)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DB_NAME = "ai_info.db"
        private const val DB_VERSION = 1

        @Volatile
        private var instance: AiInfoDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AiInfoDatabase? =
            instance ?: synchronized(this) {
                // Rechecked under the lock so two threads cannot both construct a helper; using
                // the application context keeps an activity from being held.
                instance ?: AiInfoDatabase(context.applicationContext).also { instance = it }
            }
    }
}
