/*
 * Mutable holder for a user's account, membership data and counters. Every property has a default,
 * so the no-argument constructor gives a complete object. The ten-argument constructor fills only
 * the membership fields, the ids, name, image and userId, and all other fields keep their declared
 * defaults.
 */
package com.sw.basiclib.cache.user

class UserInfoEntity {

    constructor()

    constructor(
        wxId: String,
        name: String,
        imgUrl: String,
        appId: String,
        type: Int,
        wordCount: Int,
        status: Int,
        outDate: String,
        countLimit: Int,
        userId: Long
    ) {
        // Property initializers run before this body, so these assignments replace the defaults
        // declared below.
        this.wxId = wxId
        this.name = name
        this.imgUrl = imgUrl
        this.appId = appId
        this.type = type
        this.wordCount = wordCount
        this.status = status
        this.outDate = outDate
        this.countLimit = countLimit
        this.userId = userId
    }

    var gold = 0
    var adCount = 0
    var todayCount = 0
    var wheelCount = 0
    var videoCount = 0
    var gold2 = 0
    var gold1 = 0
    var gold3 = 0
    var balance = 0f
    var integral = 0
    var level = 0
    var gold4 = 0
    var token = ""
    var imgUrl: String = ""
    var uid: String = ""
    var unionId: String = ""
    var name: String = ""
    var appId: String = ""
    var invited: Boolean = false
    var regTime: String = ""
    /**
     * The lists start out empty rather than null.
     */
    var dayLimitTypes: ArrayList<Int> = ArrayList()
    /**
     * Unlike the other numeric and boolean fields, these two do not start at zero or false:
     * userType starts at 1 and openGdt starts true.
     */
    var userType: Int = 1
    var openGdt: Boolean = true
    var waterflow: String = ""
    var networkFirmIdList: ArrayList<String> = ArrayList()

    /**
     * 是否绑定微信
     */
    var bind = false

    var wxId: String = ""
    var type = 0

    //字数
    var wordCount = 0

    //会员状态
    var status = 0

    //过期时间
    var outDate: String = ""

    //会员次数
    var countLimit = 0

    //关联账号
    var userId: Long = 0
}
