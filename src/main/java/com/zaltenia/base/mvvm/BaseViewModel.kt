/*
 * Runs suspend request blocks in viewModelScope and routes each outcome to success, error and
 * complete callbacks while driving a shared loading flag. Every launcher sets showLoading to true
 * before launching when isShowDialog is set, and sets it back to false after the outcome callback,
 * just before complete. Failures are mapped through ExceptionHandle.handleException into a
 * ResponseThrowable; the default error handler posts its errMsg to showMsg. The variants differ by
 * result wrapper: some hand on resultBody or data without looking at any code, while the Chat and
 * NoData variants treat only a code of 1 as success.
 */
package com.zaltenia.base.mvvm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltenia.http.ExceptionHandle
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.http.bean.DataResult
import com.zaltenia.http.bean.NoBodyResult
import com.zaltenia.http.bean.VestResult
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoDataResult
import com.sw.log.KLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses launch requests through these helpers, and the UI observes the two LiveData fields.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Written with .value, which LiveData only allows on the main thread, so launchers must be
     * called from the main thread when isShowDialog is true.
     */
    val showLoading = MutableLiveData<Boolean>()
    /**
     * Filled by the default error handlers with postValue, which may be called from any thread.
     */
    val showMsg = MutableLiveData<String>()
    /**
     * 来打接口 不医用主动判断code  不需要  onfaile
     * @return Job
     */
    fun <T> launchOnlyResultBody(
        block: suspend CoroutineScope.() -> CommonResult<out T?>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)

        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        // The flag is raised before launch, so observers see it before the block starts.
        if (isShowDialog) {
            showLoading.value = true
        }
        return viewModelScope.launch {
            // runCatching turns any throwable from block into a failure result, so nothing thrown
            // by the request escapes the coroutine.
            runCatching {
                Log.e("coroutine", "withContext=${Thread.currentThread().name}++${Thread.currentThread().id}")
                block()
            }.onSuccess {
                // No result code is checked here; resultBody goes to success through an unchecked
                // cast, so a null body reaches success as null.
                success(it.resultBody as T)
            }.onFailure {
                error(ExceptionHandle.handleException(it))
            }.also {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()
            }
        }
    }

    /**
     * @return Job
     */
    fun <T> launchOnlyResultBodyVest(
        block: suspend CoroutineScope.() -> VestResult<T>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        if (isShowDialog) {
            showLoading.value = true
        }
        return viewModelScope.launch {
            runCatching {
                block()
            }.onSuccess {
            }.onFailure {
                // Failures are mapped and passed on the same way as in the other launchers, and
                // the loading flag is still cleared afterwards.
                error(ExceptionHandle.handleException(it))
            }.also {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()
            }
        }
    }

    /**
     * 有时候没有数据 所以不需要 解析
     * @return Job
     */
    fun launchNoResultBody(
        block: suspend CoroutineScope.() -> NoBodyResult, success: () -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        if (isShowDialog) {
            showLoading.value = true
        }
        return viewModelScope.launch {
            runCatching {
                block()
            }.onSuccess {
                // The NoBodyResult value itself is ignored; returning without throwing is enough
                // to count as success.
                success()
            }.onFailure {
                error(ExceptionHandle.handleException(it))
            }.also {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()
            }
        }
    }

    /**
     * 有的时候返回的data 没有code字段
     * @return Job
     */
    fun <T> launchOnlyData(
        block: suspend CoroutineScope.() -> DataResult<T>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        if (isShowDialog) {
            showLoading.value = true
        }
        return viewModelScope.launch {
            runCatching {
                block()
            }.onSuccess {
                // No code field is read here; the data field is cast to T without a check and
                // handed on.
                success(it.data as T)
            }.onFailure {
                error(ExceptionHandle.handleException(it))
            }.also {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()
            }
        }
    }

    /**
     * 只请求数据 处理结果，  的数据不做任何处理
     */
    fun <T> launchOnlyBean(
        block: suspend CoroutineScope.() -> T, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) {
            showLoading.value = true
        }
        // This variant returns no Job, and the value from block reaches success unwrapped.
        viewModelScope.launch {
            runCatching {
                val result = block()

                // success runs inside runCatching, so an exception thrown by the callback itself
                // is also routed to error.
                success(result) //处理成功结果
            }.onFailure {
                error(ExceptionHandle.handleException(it))
            }.also {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()
            }
        }
    }

    /**
     * 来打接口 不医用主动判断code  不需要  onfaile
     * @return Job
     */
    fun <T> launchOnlyResultBodyChat(
        block: suspend CoroutineScope.() -> BodyResult<out T?>, success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
            KLog.e("HTTP ERROR -- ${it.errMsg}")

        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ): Job {
        if (isShowDialog) {
            showLoading.value = true
        }
        return viewModelScope.launch {
            try {
                // The block runs on Dispatchers.IO, while success and error resume on
                // viewModelScope's main dispatcher, where setting the LiveData value is allowed.
                val body = withContext(Dispatchers.IO) {
                    Log.e("coroutine", "withContext=${Thread.currentThread().name}++${Thread.currentThread().id}")
                    val response = block()
                    // Only resultCode 1 counts as success; for example, resultCode 0 with
                    // resultMsg "x" becomes ResponseThrowable(0, "x"), which the catch below maps
                    // through handleException.
                    if (response.resultCode != 1) {//服务器返回的错误码
                        throw ResponseThrowable(response.resultCode, response.resultMsg)
                    }
                    response.resultBody
                }
                // The body is cast to T without a check, so a null resultBody with code 1 still
                // reaches success.
                success(body as T)
            } catch (e: Throwable) {
                error(ExceptionHandle.handleException(e))
            } finally {
                // finally clears loading and calls complete even if success or error throws.
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()

            }
        }
    }

    /**
     * 有时候没有数据 所以不需要 解析
     */
    fun launchNoResultBodyChat(
        block: suspend CoroutineScope.() -> com.sw.basiclib.entity.NoBodyResult, success: () -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
            KLog.e("HTTP ERROR -- ${it.errMsg}")

        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) {
            showLoading.value = true
        }
        viewModelScope.launch {
            try {
                Log.e("coroutine", "withContext=${Thread.currentThread().name}++${Thread.currentThread().id}")
                // Unlike launchOnlyResultBodyChat, the block is not moved to Dispatchers.IO; it
                // runs on the scope's dispatcher.
                val response = block()
                if (response.resultCode != 1) {//服务器返回的错误码
                    throw ResponseThrowable(response.resultCode, response.resultMsg)
                }
                // success sits inside the try, so an exception it throws is handled by error.
                success()
            } catch (e: Throwable) {
                error(ExceptionHandle.handleException(e))
            } finally {
                if (isShowDialog) {
                    showLoading.value = false
                }
                complete()

            }
        }
    }

    /**
     * 请求结果 code 为 1 时回调 success，否则按错误处理
     */
    fun launchNoData(
        block: suspend CoroutineScope.() -> NoDataResult, success: () -> Unit,
        error: (ResponseThrowable) -> Unit = {
            showMsg.postValue(it.errMsg)
            KLog.e("HTTP ERROR -- ${it.errMsg}")

        },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) {
            showLoading.value = true
        }
        viewModelScope.launch {
            try {
                Log.e("coroutine", "withContext=${Thread.currentThread().name}++${Thread.currentThread().id}")
                val response = block()
                // NoDataResult carries code and message instead of resultCode and resultMsg, but
                // the same rule applies: anything but 1 is turned into a ResponseThrowable.
                if (response.code != 1) {//服务器返回的错误码
                    throw ResponseThrowable(response.code, response.message)
                }
                success()
            } catch (e: Throwable) {
                error(ExceptionHandle.handleException(e))
            } finally {
                if (isShowDialog) {
                    showLoading.value = false
                }
                // complete runs last, after loading has been cleared, whichever path was taken.
                complete()

            }
        }
    }
}
