package com.zaltenia.module.main.product.bean

/** A prize product, stored whole (as JSON) by SpRanking. */
class ProductBean
