/*
 * Holds one serializable chat record: the sender's fields, the message, type and status codes, and
 * three numbered user slots. Each slot has an id, name, quota, head and time. Every field defaults
 * to an empty string or zero, so a new instance has no nulls.
 */
package com.zaltenia.data.bean

import java.io.Serializable

class RedChatInfoBean: Serializable {
    var createDate:String=""

    /**
     * Each userNTime belongs with the userN fields below. A slot that was never set keeps its
     * empty or zero defaults.
     */
    var user1Time:String=""
    var user2Time:String=""
    var user3Time:String=""

    var id:Long=0
    var msg:String=""
    var redName:String=""
    var redType:Int=0
    var sendType:Int=0
    var userHead:String=""
    var userId:Long=0
    var userName:String=""
    var user1Id:Long=0
    var user1Name:String=""
    var user1Quota:String=""
    var user1Head:String=""
    var user2Id:Long=0
    var user2Name:String=""
    var user2Quota:String=""
    var user2Head:String=""
    var user3Id:Long=0
    var user3Name:String=""
    var user3Quota:String=""
    var user3Head:String=""
    var status:Int=0
    var userType:Int=0

}
