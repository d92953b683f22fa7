/*
 * A video entry that holds only its id, empty until set.
 */
package com.zaltenia.bean

class VideoItem {
    var id: String = ""
}
