package com.zaltenia.chatgpt.core.setting.dialog

import com.zaltenia.chatgpt.core.setting.SettingViewModel

/** The about screen's version check is the settings screen's. */
class AboutUsViewModel : SettingViewModel()
