/*
 * Stores home-chat messages, with the owner in each row. A streamed answer is inserted once,
 * updateContent rewrites its text so far, and finish clears isStream. All three find the row by
 * chatUUID, so that value must be unique per message. getAllChatInfo pages newest first: limit 20
 * with offset 20 gives the 21st to 40th newest rows. Its parameters are bound as text, so the -1
 * test casts first, since text '-1' would not equal integer -1.
 */
package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean

/** The home chat's messages (table chat_ai_info); every value goes in as an SQL parameter. */
class ChatAiInfoDao(private val db: AiInfoDatabase) {

    /**
     * The new row id, or -1 on failure, is written back to the bean so later update calls can find
     * the row.
     */
    fun insert(bean: ChatAIInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, values(bean))
        return bean.id
    }

    /**
     * Rewrites every column of the row whose id matches, wxId included.
     */
    fun update(bean: ChatAIInfoBean): Int =
        db.writableDatabase.update(TABLE, values(bean), "id = ?", arrayOf(bean.id.toString()))

    /** A streamed answer's text so far, on the row of [chatUUID]. */
    fun updateContent(chatUUID: String, content: String): Int =
        db.writableDatabase.update(TABLE, ContentValues().apply { put("content", content) },
            "chatUUID = ?", arrayOf(chatUUID))

    /** The answer of [chatUUID] has finished streaming. */
    fun finish(chatUUID: String): Int =
        db.writableDatabase.update(TABLE, ContentValues().apply { put("isStream", false) }, "chatUUID = ?", arrayOf(chatUUID))

    /** Newest first; modelType -1 matches every model. */
    fun getAllChatInfo(modelType: Int, wxId: String?, portraitId: Int, limit: Int, offset: Int): MutableList<ChatAIInfoBean> =
        db.readableDatabase.rawQuery(
            "SELECT * FROM $TABLE WHERE (CAST(? AS INTEGER) = -1 OR modelType = ?) AND wxId IS ? AND portraitId = ? ORDER BY id DESC LIMIT ? OFFSET ?",
            arrayOf(modelType.toString(), modelType.toString(), wxId, portraitId.toString(), limit.toString(), offset.toString())
        ).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toMutableList() }

    fun deleteByPortrait(wxId: String?, portraitId: Int): Int =
        db.writableDatabase.delete(TABLE, "wxId IS ? AND portraitId = ?", arrayOf(wxId, portraitId.toString()))

    /**
     * Clears every row of one user across all portraits and models; SettingViewModel calls it
     * after the server side succeeds.
     */
    fun deleteAll(wxId: String?): Int = db.writableDatabase.delete(TABLE, "wxId IS ?", arrayOf(wxId))

    /** Deletes the newest row of [wxId] in [portraitId]. */
    fun deleteLast(wxId: String?, portraitId: Int): Int =
        db.writableDatabase.delete(
            TABLE,
            "id = (SELECT MAX(id) FROM $TABLE WHERE wxId IS ? AND portraitId = ?)",
            arrayOf(wxId, portraitId.toString())
        )

    /**
     * Boolean fields go in as 1 or 0.
     */
    private fun values(b: ChatAIInfoBean) = ContentValues().apply {
        put("isSensitive", b.isSensitive); put("modelType", b.modelType); put("type", b.type)
        put("portraitId", b.portraitId); put("isAi", b.isAi); put("content", b.content)
        put("isStream", b.isStream); put("question", b.question); put("clear", b.clear)
        put("isThinking", b.isThinking); put("wxId", b.wxId); put("chatUUID", b.chatUUID)
        put("parentUUID", b.parentUUID); put("responseUUID", b.responseUUID)
        put("satisfactionStatus", b.satisfactionStatus); put("satisfactionId", b.satisfactionId)
    }

    /**
     * Non-zero integers read back as true. content, question and chatUUID fall back to empty
     * strings, while wxId, parentUUID and responseUUID stay null.
     */
    private fun read(c: Cursor) = ChatAIInfoBean().apply {
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n))
        id = c.getLong(c.getColumnIndexOrThrow("id"))
        isSensitive = i("isSensitive") != 0; modelType = i("modelType"); type = i("type")
        portraitId = i("portraitId"); isAi = i("isAi") != 0; content = s("content") ?: ""
        isStream = i("isStream") != 0; question = s("question") ?: ""; clear = i("clear") != 0
        isThinking = i("isThinking") != 0; wxId = s("wxId"); chatUUID = s("chatUUID") ?: ""
        parentUUID = s("parentUUID"); responseUUID = s("responseUUID")
        satisfactionStatus = i("satisfactionStatus"); satisfactionId = i("satisfactionId")
    }

    companion object {
        private const val TABLE = "chat_ai_info"

        /**
         * IF NOT EXISTS makes a repeat call harmless; the column set must match values and read,
         * which look columns up by name.
         */
        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, isSensitive INTEGER, " +
                "modelType INTEGER, type INTEGER, portraitId INTEGER, isAi INTEGER, content TEXT, isStream INTEGER, " +
                "question TEXT, clear INTEGER, isThinking INTEGER, wxId TEXT, chatUUID TEXT, parentUUID TEXT, " +
                "responseUUID TEXT, satisfactionStatus INTEGER, satisfactionId INTEGER)"
        )
    }
}
