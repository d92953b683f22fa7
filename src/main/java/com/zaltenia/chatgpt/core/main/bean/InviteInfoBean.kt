/*
 * Mutable holder for an invited entry's id, status flag, name and image.
 */
package com.zaltenia.chatgpt.core.main.bean

class InviteInfoBean {
    var invitedId =0
    var status = false
    var name = ""
    var img = ""
}
