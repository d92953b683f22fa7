/*
 * Holds mutable configuration values, each with a default, that are read and assigned as plain
 * properties; toString prints all fifteen of them in declaration order.
 */
package com.zaltenia.module.splash.bean

class VideoConfigBean {

    /**
     * 初始化给的金币
     */
    var firstGold = 12000

    /**
     * 初始化给的金额
     */
    var firstAmount = 100

    /**
     * 显示大神提现界面
     */
    var superRetry = 0

    /**
     * 默认显示提现的步骤
     */
    var withdrawCount = 6

    var withdrawShowReward = 1

    /**
     * 大神补贴时间
     */
    var godSubsidyInterval = 180

    var limitAqyCpm = 8000.0

    /**
     * 爱奇艺时长
     */
    var aqyTime1 = 10

    /**
     * 爱奇艺时长
     */
    var aqyTime2 = 2

    var switchAqyPosId = false

    /**
     * 超过大神阶梯，是否检测摇一摇
     */
    var superCheck = true

    var removeFilterNetworkCache = true

    /**
     * 红包间隔
     */
    var redGroupInterval = 120

    /**
     * Defaults to five ascending values, 30000 through 50000 in steps of 5000.
     */
    var pippyLevel: List<Int> = arrayListOf(30000,35000,40000,45000,50000)

    /**
     * Nine zero entries by default; as an IntArray, its elements can be changed in place without
     * reassigning the property.
     */
    var clickRate = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)

    override fun toString(): String {
        // contentToString prints clickRate's elements, such as [0, 0, 0, 0, 0, 0, 0, 0, 0]; plain
        // interpolation of an IntArray would print only its type and hash.
        return "VideoConfigBean(firstGold=$firstGold, firstAmount=$firstAmount, superRetry=$superRetry, withdrawCount=$withdrawCount, withdrawShowReward=$withdrawShowReward, godSubsidyInterval=$godSubsidyInterval, limitAqyCpm=$limitAqyCpm, aqyTime1=$aqyTime1, aqyTime2=$aqyTime2, switchAqyPosId=$switchAqyPosId, superCheck=$superCheck, removeFilterNetworkCache=$removeFilterNetworkCache, redGroupInterval=$redGroupInterval, pippyLevel=$pippyLevel, clickRate=${clickRate.contentToString()})"
    }
}
