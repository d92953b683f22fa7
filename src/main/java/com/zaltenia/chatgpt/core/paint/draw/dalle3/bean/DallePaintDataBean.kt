/*
 * Wraps one DALL-E 3 job under data; null when absent.
 */
package com.zaltenia.chatgpt.core.paint.draw.dalle3.bean

class DallePaintDataBean(val data: DallePaintBean? = null)
