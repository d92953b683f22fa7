package com.zaltenia.chatgpt.core.setting.bean

/** One context-count option of ChatSettingActivity: its label, the count it saves, and whether it is chosen. */
class SettingSelectItemBean(var name: String, var num: Int, var isSelect: Boolean)
