package com.zaltenia.chatgpt.core.paint.bean

/** A picture size choice: its icon and the resolution sent ("768:768"). */
class PaintSizeBean(val sizeImage: Int, val resolution: String) {
    var isTouch = false
    var isSelect = false
}
