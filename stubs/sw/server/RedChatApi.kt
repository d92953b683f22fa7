// Stand-in for the app's backend: the red-packet chat room's random NPC heads, names and messages.
package sw.server

import java.util.Random

/**
 * The chat room's NPC content, drawn afresh for each user and day (seeded by user and date). Sending
 * and opening red packets is credited by ChatRewardApi.redEnvelopeGroup and CashApi/TaskApi.
 */
object RedChatApi {
    private val surnames = listOf("王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴")
    private val given = listOf("小明", "芳", "伟", "静", "磊", "娜", "强", "丽", "洋", "敏", "杰", "婷")
    private val greetings = listOf("大家好", "谢谢老板", "手慢了", "又抢到了", "发个大的", "今天运气不错", "红包来啦")

    private fun random(u: User, what: String) = Random("${u.id}|${State.today()}|$what".hashCode().toLong())

    /** videoNew/getRandomHeadAndName → {headList, nameList}: ten heads on this server and ten names. */
    fun headsAndNames(call: Call): Any? = call.withUser { u ->
        val r = random(u, "names")
        val host = call.headers.getFirst("Host") ?: "127.0.0.1"
        ok(mapOf(
            "headList" to List(10) { "http://$host/static/head/${r.nextInt(100)}.png" },
            "nameList" to List(10) { surnames[r.nextInt(surnames.size)] + given[r.nextInt(given.size)] }
        ))
    }

    /** videoNew/getRandomMsg → {list: [{content}]}: greetings joined with a name or number of the day. */
    fun messages(call: Call): Any? = call.withUser { u ->
        val r = random(u, "msg")
        ok(mapOf("list" to List(8) { mapOf("content" to greetings[r.nextInt(greetings.size)] + "~".repeat(r.nextInt(3))) }))
    }
}
