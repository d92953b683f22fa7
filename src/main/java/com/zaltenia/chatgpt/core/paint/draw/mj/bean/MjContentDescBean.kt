/*
 * Holds one string under data; null when the reply lacks it.
 */
package com.zaltenia.chatgpt.core.paint.draw.mj.bean

class MjContentDescBean(val data: String? = null)
