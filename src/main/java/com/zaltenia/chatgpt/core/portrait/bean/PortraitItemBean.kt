package com.zaltenia.chatgpt.core.portrait.bean

import java.io.Serializable

/**
 * Serializable, and every field type here is serializable too, so instances can be written out
 * whole.
 */
class PortraitItemBean : Serializable {
    // 生成状态
    var status: Int = 0

    // 是否选中
    var isSelect: Boolean = false

    // 音色索引
    var voice: Int = 0

    // 地址
    var address: String? = null

    // 回忆
    var memory: String? = null

    // 头像
    var imgUrl: String? = null

    // 视频
    var videoUrl: String? = null

    var id: Int = 0

    // 人物类型
    var sys: Int = -1

    // 关系
    var relation: String? = null

    // 本地文件地址
    var localPath: String = ""

    // 文件下载状态
    var fileStatus: Int = -1
}
