package com.zaltenia.http.bean

/** Server reply with a body; RetrofitUtils turns a result code other than 1 into an error. */
class CommonResult<T> : NoBodyResult() {
    var resultBody: T? = null
}
