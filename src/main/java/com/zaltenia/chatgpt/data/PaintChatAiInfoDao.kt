/*
 * Keeps the drawing chat's messages in SQLite. values turns a bean into columns for insert and
 * update, read turns a cursor row back into a bean, and getAll returns one portrait's rows in id
 * order. createTable must have run before any other call.
 */
package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean

/** The drawing chat's messages (table paint_chat_ai_info); every value goes in as an SQL parameter. */
class PaintChatAiInfoDao(private val db: AiInfoDatabase) {

    /**
     * The new row id goes back into the bean so a later update can match it. On failure insert
     * gives -1, and that is stored too.
     */
    fun insert(bean: PaintChatAIInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, values(bean))
        return bean.id
    }

    /** The row's id when it was updated, else 0. */
    fun update(bean: PaintChatAIInfoBean): Long =
        if (db.writableDatabase.update(TABLE, values(bean), "id = ?", arrayOf(bean.id.toString())) > 0) bean.id else 0L

    /**
     * No matching rows give an empty list, and use closes the cursor even when read throws.
     */
    fun getAll(portraitId: Int): List<PaintChatAIInfoBean> =
        db.readableDatabase.rawQuery("SELECT * FROM $TABLE WHERE portraitId = ? ORDER BY id", arrayOf(portraitId.toString()))
            .use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    fun deleteByPortrait(portraitId: Int): Int = db.writableDatabase.delete(TABLE, "portraitId = ?", arrayOf(portraitId.toString()))

    /**
     * id is left out so AUTOINCREMENT picks it on insert and update never rewrites it.
     */
    private fun values(b: PaintChatAIInfoBean) = ContentValues().apply {
        put("portraitId", b.portraitId); put("isAi", b.isAi); put("question", b.question); put("content", b.content)
        put("imgUrl", b.imgUrl); put("sensitive", b.sensitive); put("thinking", b.thinking)
    }

    /**
     * Null text becomes "", and any nonzero flag reads as true.
     */
    private fun read(c: Cursor) = PaintChatAIInfoBean().apply {
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n)) ?: ""
        id = c.getLong(c.getColumnIndexOrThrow("id")); portraitId = i("portraitId"); isAi = i("isAi") != 0
        question = s("question"); content = s("content"); imgUrl = s("imgUrl")
        sensitive = i("sensitive") != 0; thinking = i("thinking") != 0
    }

    companion object {
        private const val TABLE = "paint_chat_ai_info"

        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, portraitId INTEGER, isAi INTEGER, " +
                "question TEXT, content TEXT, imgUrl TEXT, sensitive INTEGER, thinking INTEGER)"
        )
    }
}
