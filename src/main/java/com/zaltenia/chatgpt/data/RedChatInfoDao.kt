/*
 * Keeps the red-packet room's records in SQLite, one row per record with the sender's fields and
 * three fixed slots for up to three grabbers. values and read map every column both ways, and
 * insert and update write through values. getPage reads a user's rows in descending id; passing
 * the smallest id already shown as beforeId fetches the next older page. With ids 1 to 50 and size
 * 20, beforeId 0 gives 50 down to 31, then beforeId 31 gives 30 down to 11.
 */
package com.zaltenia.chatgpt.data

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltenia.data.bean.RedChatInfoBean

/**
 * The red-packet chat room's records (table red_chat_info), per user: NPC messages and packets and the
 * user's own sent packets. Every value goes in as an SQL parameter.
 */
class RedChatInfoDao(private val db: AiInfoDatabase) {

    /**
     * The row id is stored in the bean because update matches on it later. A failed insert leaves
     * -1 there.
     */
    fun insert(bean: RedChatInfoBean): Long {
        bean.id = db.writableDatabase.insert(TABLE, null, values(bean))
        return bean.id
    }

    /** Writes the grabbers' slots and status of a stored record; true when a row changed. */
    fun update(bean: RedChatInfoBean): Boolean =
        db.writableDatabase.update(TABLE, values(bean), "id = ?", arrayOf(bean.id.toString())) > 0

    /** A page of the user's records older than [beforeId] (0: the newest), newest first. */
    fun getPage(userId: Long, beforeId: Long, size: Int): MutableList<RedChatInfoBean> =
        db.readableDatabase.rawQuery(
            "SELECT * FROM $TABLE WHERE userId = ? AND id < ? ORDER BY id DESC LIMIT ?",
            arrayOf(userId.toString(), (if (beforeId == 0L) Long.MAX_VALUE else beforeId).toString(), size.toString())
        ).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toMutableList() }

    /**
     * id is left out, so insert lets AUTOINCREMENT choose it and update keeps it. Every other
     * column is written on each update, so the bean must hold the whole record, not only the
     * changed slots.
     */
    private fun values(b: RedChatInfoBean) = ContentValues().apply {
        put("createDate", b.createDate); put("msg", b.msg); put("redName", b.redName); put("redType", b.redType)
        put("sendType", b.sendType); put("userHead", b.userHead); put("userId", b.userId); put("userName", b.userName)
        put("status", b.status); put("userType", b.userType)
        put("user1Id", b.user1Id); put("user1Name", b.user1Name); put("user1Quota", b.user1Quota); put("user1Head", b.user1Head); put("user1Time", b.user1Time)
        put("user2Id", b.user2Id); put("user2Name", b.user2Name); put("user2Quota", b.user2Quota); put("user2Head", b.user2Head); put("user2Time", b.user2Time)
        put("user3Id", b.user3Id); put("user3Name", b.user3Name); put("user3Quota", b.user3Quota); put("user3Head", b.user3Head); put("user3Time", b.user3Time)
    }

    /**
     * Text columns that are null read as "". id and the user id columns read as Long, and the rest
     * as Int.
     */
    private fun read(c: Cursor) = RedChatInfoBean().apply {
        fun s(n: String) = c.getString(c.getColumnIndexOrThrow(n)) ?: ""
        fun i(n: String) = c.getInt(c.getColumnIndexOrThrow(n))
        fun l(n: String) = c.getLong(c.getColumnIndexOrThrow(n))
        id = l("id"); createDate = s("createDate"); msg = s("msg"); redName = s("redName"); redType = i("redType")
        sendType = i("sendType"); userHead = s("userHead"); userId = l("userId"); userName = s("userName")
        status = i("status"); userType = i("userType")
        user1Id = l("user1Id"); user1Name = s("user1Name"); user1Quota = s("user1Quota"); user1Head = s("user1Head"); user1Time = s("user1Time")
        user2Id = l("user2Id"); user2Name = s("user2Name"); user2Quota = s("user2Quota"); user2Head = s("user2Head"); user2Time = s("user2Time")
        user3Id = l("user3Id"); user3Name = s("user3Name"); user3Quota = s("user3Quota"); user3Head = s("user3Head"); user3Time = s("user3Time")
    }

    companion object {
        private const val TABLE = "red_chat_info"

        /**
         * The three grabber slots are flat columns, so a fourth grabber needs new columns here and
         * in values and read. IF NOT EXISTS lets this run again without error but leaves an
         * existing table unchanged.
         */
        fun createTable(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, createDate TEXT, msg TEXT, " +
                "redName TEXT, redType INTEGER, sendType INTEGER, userHead TEXT, userId INTEGER, userName TEXT, " +
                "status INTEGER, userType INTEGER, " +
                "user1Id INTEGER, user1Name TEXT, user1Quota TEXT, user1Head TEXT, user1Time TEXT, " +
                "user2Id INTEGER, user2Name TEXT, user2Quota TEXT, user2Head TEXT, user2Time TEXT, " +
                "user3Id INTEGER, user3Name TEXT, user3Quota TEXT, user3Head TEXT, user3Time TEXT)"
        )
    }
}
