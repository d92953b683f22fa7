/*
 * Keeps the tool chats' messages in SQLite, one set of rows per user id (wxId) and toolId. wxId is
 * put in only at insert and never by values, so update leaves a row's owner as it was. getAll
 * returns one user's tool chat in id order, and deleteByTool clears it.
 */
package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean

/** The tool chats' messages (table tool_chat_ai_info), per user and tool; every value goes in as an SQL parameter. */
class ToolChatAiInfoDao(private val db: AiInfoDatabase) {

    /**
     * The new id is written into the bean for later updates, and a failed insert stores -1.
     */
    fun insert(wxId: String?, bean: ToolChatAIInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, values(bean).apply { put("wxId", wxId) })
        return bean.id
    }

    /**
     * Returns the count of rows changed, which is 0 when no row has the bean's id.
     */
    fun update(bean: ToolChatAIInfoBean): Int =
        db.writableDatabase.update(TABLE, values(bean), "id = ?", arrayOf(bean.id.toString()))

    /** Oldest first. */
    fun getAll(wxId: String?, toolId: Int): List<ToolChatAIInfoBean> =
        db.readableDatabase.rawQuery(
            "SELECT * FROM $TABLE WHERE wxId IS ? AND toolId = ? ORDER BY id", arrayOf(wxId, toolId.toString())
        ).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    fun deleteByTool(wxId: String?, toolId: Int): Int =
        db.writableDatabase.delete(TABLE, "wxId IS ? AND toolId = ?", arrayOf(wxId, toolId.toString()))

    /**
     * Neither id nor wxId is here, and speaking is never stored.
     */
    private fun values(b: ToolChatAIInfoBean) = ContentValues().apply {
        put("toolId", b.toolId); put("isAi", b.isAi); put("question", b.question); put("content", b.content)
        put("chatId", b.chatId); put("sensitiveWord", b.sensitiveWord)
        put("satisfactionStatus", b.satisfactionStatus); put("satisfactionId", b.satisfactionId)
    }

    /**
     * Null text reads as "", and isAi is true for any nonzero value.
     */
    private fun read(c: Cursor) = ToolChatAIInfoBean().apply {
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n)) ?: ""
        id = c.getLong(c.getColumnIndexOrThrow("id")); toolId = i("toolId"); isAi = i("isAi") != 0
        question = s("question"); content = s("content"); chatId = i("chatId"); sensitiveWord = s("sensitiveWord")
        satisfactionStatus = i("satisfactionStatus"); satisfactionId = i("satisfactionId")
    }

    companion object {
        private const val TABLE = "tool_chat_ai_info"

        /**
         * IF NOT EXISTS lets this run on an existing database without error.
         */
        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, wxId TEXT, toolId INTEGER, " +
                "isAi INTEGER, question TEXT, content TEXT, chatId INTEGER, sensitiveWord TEXT, " +
                "satisfactionStatus INTEGER, satisfactionId INTEGER)"
        )
    }
}
