/*
 * A no-op () -> Unit singleton used where a violation-search callback needs no action.
 */
package com.zaltenia.chatgpt.core.main.assistant

data object SearchViolationEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
