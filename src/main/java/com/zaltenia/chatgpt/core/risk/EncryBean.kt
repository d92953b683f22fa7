/*
 * Holds the data string that the device-check call returns.
 */
package com.zaltenia.chatgpt.core.risk

class EncryBean (var data:String)
