package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean

/**
 * The voice calls' records (table voice_chat_ai_info): each line of a call under its call id (the
 * bean's portraitId); the call's first row holds the opening line with the call's label as question.
 * Every value goes in as an SQL parameter.
 */
class VoiceChatAiInfoDao(private val db: AiInfoDatabase) {

    fun insert(bean: ChatAIInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, ContentValues().apply {
            put("callId", bean.portraitId); put("wxId", bean.wxId ?: ""); put("isAi", bean.isAi)
            put("isSensitive", bean.isSensitive); put("content", bean.content); put("question", bean.question)
        })
        return bean.id
    }

    /** The lines of one call, in the order they were said. */
    fun getCall(wxId: String?, callId: Int): List<ChatAIInfoBean> = query("wxId = ? AND callId = ?", wxId ?: "", callId.toString())

    /** Every call's lines, newest call first. */
    fun getAll(wxId: String?): List<ChatAIInfoBean> = query("wxId = ?", wxId ?: "")

    private fun query(where: String, vararg args: String): List<ChatAIInfoBean> =
        db.readableDatabase.rawQuery("SELECT * FROM $TABLE WHERE $where ORDER BY callId DESC, id ASC", args)
            .use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    private fun read(c: Cursor) = ChatAIInfoBean().apply {
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n))
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        id = c.getLong(c.getColumnIndexOrThrow("id")); portraitId = i("callId"); wxId = s("wxId")?.ifEmpty { null }
        isAi = i("isAi") != 0; isSensitive = i("isSensitive") != 0
        content = s("content") ?: ""; question = s("question") ?: ""; modelType = 5; type = 5
    }

    companion object {
        private const val TABLE = "voice_chat_ai_info"

        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, callId INTEGER, wxId TEXT, " +
                "isAi INTEGER, isSensitive INTEGER, content TEXT, question TEXT)"
        )
    }
}
