package com.zaltenia.chatgpt.core.main.chat.dialog

import sw.app.R

/** Explains the web version before the QR scanner opens. */
class WebFunctionAlertDialog : PortraitAlertDialog(R.layout.dialog_web_function_alert)
