package com.zaltenia.http.bean

/** Reply type of BaseViewModel.launchOnlyResultBodyVest, whose success reads nothing from it. */
class VestResult<T>
