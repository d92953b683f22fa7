/*
 * BaseEvent carrying one VideoItem, fixed at construction and read-only afterwards.
 */
package com.zaltenia.event

import com.zaltenia.bean.VideoItem

class VideoStatusEvent(val bean: VideoItem) : BaseEvent()
