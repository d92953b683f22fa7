/*
 * Mutable holder for an invited user's nickname, avatar URL and id.
 */
package com.zaltenia.chatgpt.core.main.bean

class InviteUserBean {
    /**
     * 昵称
     */
   var name = ""
    /**
     * 头像
     */
   var imgUrl = ""
   var userId = ""
}
