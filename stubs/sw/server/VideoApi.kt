// Stand-in for the app's backend: the video overlay's red-packet task.
package sw.server

object VideoApi {
    /** videoNew/getRedInfo → {balance, todayCount}: the user's red-packet balance and today's credited reward videos. */
    fun redInfo(call: Call): Any? = call.withUser { u ->
        ok(mapOf("balance" to u.balance, "todayCount" to State.dayCount(u.id, "ads")))
    }
}
