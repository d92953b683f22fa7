// Stand-in for the app's backend: the tools and assistants tabs and the search (tool types, tools by type and by
// name, assistant tips, hot searches, assistant and creation search).
package sw.server

object ToolApi {
    class Tool(val id: Int, val typeId: Int, val name: String, val subName: String)
    class Assistant(val id: Int, val title: String, val subTitle: String, val tag: String)
    class Template(val id: Int, val title: String, val subTitle: String)

    val types = listOf(1 to "写作", 2 to "办公", 3 to "学习")
    val tools = listOf(
        Tool(1, 1, "周报助手", "把本周工作整理成周报"), Tool(2, 1, "标题生成", "为文章起几个标题"),
        Tool(3, 2, "邮件润色", "让邮件更得体"), Tool(4, 3, "单词记忆", "为单词编记忆口诀"),
    )
    val assistants = listOf(
        Assistant(1, "英语翻译", "中英互译", "翻译,学习"), Assistant(2, "健身教练", "制定训练计划", "运动"),
        Assistant(3, "文案专家", "写广告和宣传文案", "写作,营销"),
    )
    val templates = listOf(Template(1, "工作总结", "按要点写一份总结"), Template(2, "论文", "论文提纲与摘要"),
        Template(3, "演讲稿", "写一篇演讲稿"))

    /** How often each word was searched, over all users. */
    private val searches = LinkedHashMap<String, Int>()

    private fun toolMap(t: Tool) = mapOf("id" to t.id, "name" to t.name, "title" to t.name, "subName" to t.subName,
        "firstContent" to "你好，我是「${t.name}」：${t.subName}。请告诉我你的内容。", "answer" to "")

    fun toolTypes(call: Call): Any? = call.withUser { ok(mapOf("list" to types.map { mapOf("id" to it.first, "name" to it.second) })) }

    fun toolsByType(call: Call): Any? = call.withUser {
        val type = call.int("typeId") ?: 0
        ok(mapOf("list" to tools.filter { it.typeId == type }.map(::toolMap)))
    }

    fun toolsByName(call: Call): Any? = call.withUser {
        val name = call.str("name")?.trim() ?: ""
        ok(mapOf("list" to tools.filter { name.isNotEmpty() && (it.name.contains(name) || it.subName.contains(name)) }.map(::toolMap)))
    }

    /** Example questions of an assistant, each with a prepared answer naming it. */
    fun assistTips(call: Call): Any? = call.withUser {
        val a = assistants.firstOrNull { it.id == call.int("id") } ?: assistants.first()
        ok(mapOf("list" to listOf("你能做什么？", "给我一个例子").map {
            mapOf("question" to it, "answer" to "（服务器替身的预设回答）「${a.title}」关于「$it」：${a.subTitle}。")
        }))
    }

    fun hotSearch(call: Call): Any? = call.withUser {
        val words = synchronized(searches) { searches.entries.sortedByDescending { it.value }.map { it.key } }
        ok(mapOf("list" to (words + types.map { it.second }).distinct().take(10).map { mapOf("title" to it) }))
    }

    /** `chat/queryAIListsByVideo` {id:-1, title?, styleId}: assistants and creation templates matching the title (all without one). */
    fun queryAiLists(call: Call): Any? = call.withUser {
        val title = call.str("title")?.trim() ?: ""
        if (title.isNotEmpty()) synchronized(searches) { searches[title] = (searches[title] ?: 0) + 1 }
        fun hit(vararg s: String) = title.isEmpty() || s.any { it.contains(title) }
        ok(mapOf(
            "assistList" to assistants.filter { hit(it.title, it.subTitle, it.tag) }.map {
                mapOf("id" to it.id, "title" to it.title, "subTitle" to it.subTitle, "tag" to it.tag)
            },
            "createList" to templates.filter { hit(it.title, it.subTitle) }.map {
                mapOf("id" to it.id, "title" to it.title, "subTitle" to it.subTitle, "useCount" to (synchronized(searches) { searches[it.title] } ?: 0))
            },
        ))
    }
}
