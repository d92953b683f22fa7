/*
 * Midjourney drawing records, using the shared AllPaintBean.Item shape.
 */
package com.zaltenia.chatgpt.core.paint.draw.mj.bean

import com.zaltenia.chatgpt.core.paint.draw.bean.AllPaintBean

class MjPaintRecordBean(val list: MutableList<AllPaintBean.Item>? = null)
