// Stand-in for the app's backend: the sensitive-word files under static/word/.
package sw.server

import java.nio.charset.StandardCharsets
import java.util.Base64

/** The word lists, in one place. The app lowercases them, so keep them lowercase. */
object Words {
    /** Level 1 blocks the message, levels 2 and 3 let it through with a report. */
    val level1 = listOf("违禁词一", "违禁词二")
    val level2 = listOf("敏感词", "敏感话题")
    val level3 = listOf("提醒词", "注意词")

    /** Level 4, by channel (the app reads the list of its own channel). */
    val byChannel = mapOf(
        "android" to listOf("渠道词"),
        "huawei" to listOf("渠道词华为"),
        "xiaomi" to listOf("渠道词小米"),
        "oppo" to listOf("渠道词oppo"),
        "vivo" to listOf("渠道词vivo"),
    )

    /** reply.json's word → reply map. */
    val replies = linkedMapOf(
        "敏感词" to "这个问题我暂时无法回答，换个话题吧",
        "敏感话题" to "抱歉，这个话题不便讨论",
        "提醒词" to "请文明交流",
        "注意词" to "请注意言辞",
    )

    /** static/word/reply.json: {"data": Base64(JSON map)} (Base64Util.decodeBase64). */
    fun reply(call: Call): Any =
        mapOf("data" to Base64.getEncoder().encodeToString(Codec.gson.toJson(replies).toByteArray(StandardCharsets.UTF_8)))

    /** static/word/rsaWord.json: {"data": AES({"type_1":[...],"type_2":[...],"type_3":[...]})}. */
    fun levels(call: Call): Any = encrypted(mapOf("type_1" to level1, "type_2" to level2, "type_3" to level3))

    /** static/word/channelRsaWord.json: {"data": AES({channel: [...]})}. */
    fun channels(call: Call): Any = encrypted(byChannel)
}
