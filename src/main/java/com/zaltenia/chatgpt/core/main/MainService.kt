package com.zaltenia.chatgpt.core.main

/**
 * Empty interface that declares no members for callers.
 */
interface MainService {

}
