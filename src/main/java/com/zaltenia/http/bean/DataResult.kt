package com.zaltenia.http.bean

/** Server reply that has only a data field, no result code. */
class DataResult<T> {
    var data: T? = null
}
