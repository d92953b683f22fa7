/*
 * Declares no members, so all ad values come straight from AdConfig.
 */
package com.zaltenia.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class YuanBaoXiaoJuChangAdConfig : AdConfig()
