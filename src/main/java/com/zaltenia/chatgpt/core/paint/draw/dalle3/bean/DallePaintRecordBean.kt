/*
 * DALL-E 3 drawing records, using the shared AllPaintBean.Item shape.
 */
package com.zaltenia.chatgpt.core.paint.draw.dalle3.bean

import com.zaltenia.chatgpt.core.paint.draw.bean.AllPaintBean

class DallePaintRecordBean(val list: MutableList<AllPaintBean.Item>? = null)
