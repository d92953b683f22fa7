/*
 * Holds search results as two lists, create items and assistant items, which start empty rather
 * than null.
 */
package com.zaltenia.chatgpt.core.search.bean

import com.zaltenia.chatgpt.core.main.assistant.bean.AssistantItem
import com.zaltenia.chatgpt.core.main.create.bean.CreateItem

class SearchBean {
    var createList: ArrayList<CreateItem> = arrayListOf()

    var assistList: ArrayList<AssistantItem> = arrayListOf()
}
