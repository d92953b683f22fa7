/*
 * Stores assistant chat messages keyed by user and assistant. insert and update write the bean's
 * fields through values, and read rebuilds a bean from a cursor row. getAll walks the cursor
 * inside use, which closes it, and returns rows oldest first.
 */
package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean

/** The assistant chats' messages (table assistant_chat_ai_info), per user and assistant; every value goes in as an SQL parameter. */
class AssistantChatAiInfoDao(private val db: AiInfoDatabase) {

    /**
     * wxId is added only here, so a row's owner is fixed at insert. The new row id, or -1 if the
     * insert fails, is written back to the bean.
     */
    fun insert(wxId: String?, bean: AssistantChatAIInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, values(bean).apply { put("wxId", wxId) })
        return bean.id
    }

    /**
     * Matches the row by the bean's id and returns the number of rows changed, which is 0 when
     * none matched.
     */
    fun update(bean: AssistantChatAIInfoBean): Int =
        db.writableDatabase.update(TABLE, values(bean), "id = ?", arrayOf(bean.id.toString()))

    /** Oldest first. */
    fun getAll(wxId: String?, assistantId: Int): List<AssistantChatAIInfoBean> =
        db.readableDatabase.rawQuery(
            "SELECT * FROM $TABLE WHERE wxId IS ? AND assistantId = ? ORDER BY id", arrayOf(wxId, assistantId.toString())
        ).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    /**
     * Returns how many rows were removed.
     */
    fun deleteByAssistant(wxId: String?, assistantId: Int): Int =
        db.writableDatabase.delete(TABLE, "wxId IS ? AND assistantId = ?", arrayOf(wxId, assistantId.toString()))

    private fun values(b: AssistantChatAIInfoBean) = ContentValues().apply {
        put("assistantId", b.assistantId); put("isAi", b.isAi); put("isSensitive", b.isSensitive)
        put("question", b.question); put("content", b.content)
        put("satisfactionStatus", b.satisfactionStatus); put("satisfactionId", b.getSatisfactionId())
    }

    /**
     * Booleans were stored as 1 or 0, so any non-zero value reads back as true. Null text columns
     * become empty strings, and a missing column throws.
     */
    private fun read(c: Cursor) = AssistantChatAIInfoBean().apply {
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n)) ?: ""
        id = c.getLong(c.getColumnIndexOrThrow("id")); assistantId = i("assistantId"); isAi = i("isAi") != 0
        isSensitive = i("isSensitive") != 0; question = s("question"); content = s("content")
        satisfactionStatus = i("satisfactionStatus"); setSatisfactionId(i("satisfactionId"))
    }

    companion object {
        private const val TABLE = "assistant_chat_ai_info"

        /**
         * IF NOT EXISTS makes a repeat call harmless.
         */
        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, wxId TEXT, assistantId INTEGER, " +
                "isAi INTEGER, isSensitive INTEGER, question TEXT, content TEXT, satisfactionStatus INTEGER, satisfactionId INTEGER)"
        )
    }
}
