package com.zaltenia.chatgpt.core.subscription.bean

/** The discounted "conversion" plan's price (chat/getConversionPrice). */
class ConversionPriceBean
