package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.base.mvvm.BaseViewModel

/** The paint screens' view model; TextLiveVideoActivity takes it as its view model type. */
class PaintViewModel : BaseViewModel()
