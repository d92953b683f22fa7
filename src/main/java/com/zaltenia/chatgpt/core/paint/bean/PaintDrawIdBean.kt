/*
 * Carries a single integer id, defaulting to 0 when absent.
 */
package com.zaltenia.chatgpt.core.paint.bean

class PaintDrawIdBean(val id: Int = 0)
