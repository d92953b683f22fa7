/*
 * Builds colored prompt texts for a red packet withdrawal goal from the balance and daily answer
 * counts stored in SpUser. Both functions pick the lowest of the tiers 500, 800, 1000 and 2000
 * that the balance has not reached, fill a template with two placeholders via getCharSequence, and
 * wrap each inserted value with setSpan in the red_f84900 color. Once the balance is at least
 * 2000, popRedContent also walks the tiers in ascending order and tracks valid login days per tier
 * in SpUser. SpCashTaskVideo flags ensure each tier is credited at most one day while its flag
 * stays set. When a tier has no stored record, it asks the fragment's viewModel to fetch one and
 * returns empty text.
 */
package com.zaltenia.module.main.video.helper

import android.content.Context
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.zaltenia.cache.SpCashTaskVideo
import com.zaltenia.extensions.decFloor2
import com.zaltenia.extensions.getCharSequence
import com.zaltenia.extensions.setSpan
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

/**
 * Holds no fields of its own; all state lives in SpUser and SpCashTaskVideo, so repeated calls can
 * return different text as those stores change.
 */
object RedPacketHelper {
    /**
     * 设置红包文字
     */
    @JvmStatic
    fun popRedContent(fragment:VideoTopFragment): CharSequence {
        // The balance is read once, and every tier decision in this call uses that snapshot.
        // Answer counts and login records, by contrast, are reread from SpUser each time they are
        // used.
        val balance = SpUser.getBalance()
        SpUser.getVideoCount()
        // Example: a balance of 320.5 lands here; the first placeholder gets 500 - 320.5 = 179.5
        // passed through decFloor2, and the second gets the target 500. The four branches share
        // one template and differ only in the target. Every color lookup uses !!, so the
        // fragment's resources must be non-null at call time, otherwise a NullPointerException is
        // thrown.
        if (balance < 500){
            //提示还差多少元，
            return getCharSequence(
                "还差%s元\n可提现%s元",
                setSpan( (500 - balance).decFloor2().toString(),
                    ForegroundColorSpan(fragment.resources?.getColor(R.color.red_f84900)!!)),
                setSpan(
                    "500",
                    ForegroundColorSpan(
                        fragment.resources?.getColor(R.color.red_f84900)!!
                    )
                )
            )
        }else if (balance >= 500f && balance < 800f){
            //提示还差多少元，
            return getCharSequence(
                "还差%s元\n可提现%s元",
                setSpan( (800 - balance).decFloor2().toString(),ForegroundColorSpan(
                    fragment.resources?.getColor(R.color.red_f84900)!!
                )),
                setSpan(
                    "800",
                    ForegroundColorSpan(
                        fragment.resources?.getColor(R.color.red_f84900)!!
                    )
                )
            )
        }else if (balance >= 800f && balance < 1000f){
            //提示还差多少元，
            return getCharSequence(
                "还差%s元\n可提现%s元",
                setSpan( (1000 - balance).decFloor2().toString(),ForegroundColorSpan(
                    fragment.resources?.getColor(R.color.red_f84900)!!
                )),
                setSpan(
                    "1000",
                    ForegroundColorSpan(
                        fragment.resources?.getColor(R.color.red_f84900)!!
                    )
                )
            )
        }else if (balance >= 1000f && balance < 2000f){
            //提示还差多少元，
            return getCharSequence(
                "还差%s元\n可提现%s元",
                setSpan( (2000 - balance).decFloor2().toString(),ForegroundColorSpan(
                    fragment.resources?.getColor(R.color.red_f84900)!!
                )),
                setSpan(
                    "2000",
                    ForegroundColorSpan(
                        fragment.resources?.getColor(R.color.red_f84900)!!
                    )
                )
            )
        }

        //从先从最底部的开始判断
        if (balance>= 500f){
            //根据本地的SpUser对象来判断当前有效天数：
            //如果没有本地对象，请求获取
            if (SpUser.getLoginDay500() == null){
                // Because the chain above returns for every balance under 2000, this block and the
                // later tier blocks run only when the balance is at least 2000. With no stored 500
                // record, a fetch for that tier is requested and this call returns empty text.
                fragment.viewModel.getValidLoginDay(500)
                return ""
            }else{
                //如果有本地对象，就进行其他的判断：
                //当天答到30题时增加validDay，用缓存字段避免重复增加
                //检测当天是否总共答到30题及以上
                if (SpUser.getTodayCount()>=30 && SpUser.getLoginDay500()!!.todayCount<30){
                    // Example: 32 answers today, a stored todayCount of 10 and the flag false
                    // raise validDay from 3 to 4, store 32 and set the flag. Later calls then skip
                    // the increment even though today's count stays at or above 30.
                    if (!SpCashTaskVideo.get500Video()){
                        val loginDay500 = SpUser.getLoginDay500()
                        loginDay500!!.validDay += 1
                        loginDay500.todayCount = SpUser.getTodayCount()
                        // The record is changed in place and written back, so the increment
                        // persists, and the following getLoginDay500 reads see the new validDay.
                        SpUser.setLoginDay500(loginDay500)
                        SpCashTaskVideo.set500Video(true)
                    }
                }
                // Tier 500 needs 5 valid days. Once validDay reaches 5, control falls through to
                // the 800 tier instead of returning.
                if (SpUser.getLoginDay500()!!.validDay<5){
                    // With fewer than 30 answers today, the text shows how many questions remain;
                    // for example, 12 answered gives 18.
                    if (SpUser.getTodayCount()< 30){
                        return getCharSequence("再提问%s个问题\n可提现%s元",
                        setSpan( (30-SpUser.getTodayCount()).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "500",
                                ForegroundColorSpan(
                                    fragment.resources?.getColor(R.color.red_f84900)!!
                                )
                            )
                        )
                    }else{
                        // Reached when today already has 30 or more answers, so the text shows the
                        // days still needed; for example, validDay 4 gives 1.
                        return getCharSequence("再登录%s天\n可提现%s元",
                        setSpan( (5-SpUser.getLoginDay500()!!.validDay).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "500",
                                ForegroundColorSpan(
                                    fragment.resources?.getColor(R.color.red_f84900)!!
                                )
                            )
                        )
                    }
                }
            }
        }

        // Follows the same flow as the 500 tier but needs 50 answers per day and 10 valid days. It
        // is reached only after the 500 tier has its 5 days.
        if (balance>= 800f){
            // 根据本地的SpUser对象来判断当前有效天数：
            // 如果没有本地对象，请求获取
            if (SpUser.getLoginDay800() == null){
                // A missing 800 record stops evaluation here with empty text, even though the 500
                // tier is already complete.
                fragment.viewModel.getValidLoginDay(800)
                return ""
            }else{
                // 如果有本地对象，就进行其他的判断：
                // 当天答到50题时增加validDay，用缓存字段避免重复增加
                //检测当天是否总共答到50题及以上
                if (SpUser.getTodayCount()>=50 && SpUser.getLoginDay800()!!.todayCount<50){
                    // Each tier has its own flag, so crediting the 500 tier earlier in this call
                    // does not block crediting this one.
                    if (!SpCashTaskVideo.get800Video()){
                        val loginDay800 = SpUser.getLoginDay800()
                        loginDay800!!.validDay += 1
                        loginDay800.todayCount = SpUser.getTodayCount()
                        SpUser.setLoginDay800(loginDay800)
                        SpCashTaskVideo.set800Video(true)
                    }
                }
                // Example: validDay 7 with 55 answers today reaches the else branch and shows 10 -
                // 7 = 3 days.
                if (SpUser.getLoginDay800()!!.validDay<10){
                    if (SpUser.getTodayCount()< 50){
                        return getCharSequence("再提问%s个问题\n可提现%s元",
                        setSpan( (50-SpUser.getTodayCount()).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "800",
                            ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )
                        )
                        )
                    }else{
                        return getCharSequence("再登录%s天\n可提现%s元",
                        setSpan( (10-SpUser.getLoginDay800()!!.validDay).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "800",
                            ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )
                        )
                        )
                    }
                }
            }
        }

        // Uses the same flow with 100 answers per day and 20 valid days, reached only after the
        // 800 tier has its 10 days.
        if (balance>= 1000f){
            // 根据本地的SpUser对象来判断当前有效天数：
            // 如果没有本地对象，请求获取
            if (SpUser.getLoginDay1000() == null){
                fragment.viewModel.getValidLoginDay(1000)
                return ""
            }else{
                // 如果有本地对象，就进行其他的判断：
                // 当天答到100题时增加validDay，用缓存字段避免重复增加
                //检测当天是否总共答到100题及以上
                if (SpUser.getTodayCount()>=100 && SpUser.getLoginDay1000()!!.todayCount<100){
                    // Requires both today's count to reach 100 and the stored todayCount to be
                    // below 100, so a day already recorded at 100 or more is not counted twice.
                    if (!SpCashTaskVideo.get1000Video()){
                        val loginDay1000 = SpUser.getLoginDay1000()
                        loginDay1000!!.validDay += 1
                        loginDay1000.todayCount = SpUser.getTodayCount()
                        SpUser.setLoginDay1000(loginDay1000)
                        SpCashTaskVideo.set1000Video(true)
                    }
                }
                // Example: validDay 20 or more skips this tier and moves on to the 2000 tier.
                if (SpUser.getLoginDay1000()!!.validDay<20){
                    if (SpUser.getTodayCount()< 100){
                        return getCharSequence("再提问%s个问题\n可提现%s元",
                        setSpan( (100-SpUser.getTodayCount()).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "1000",
                            ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )
                        )
                        )
                    }else{
                        return getCharSequence("再登录%s天\n可提现%s元",
                        setSpan( (20-SpUser.getLoginDay1000()!!.validDay).toString(),ForegroundColorSpan(
                            fragment.resources?.getColor(R.color.red_f84900)!!
                        )),
                        setSpan(
                            "1000",
                            ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )
                        )
                        )
                    }
                }
            }
        }
        // The last tier needs 150 answers per day and 35 valid days. Its record is fetched with
        // tier value 2000 when missing.
        if (balance>= 2000f){
            // 根据本地的SpUser对象来判断当前有效天数：
            // 如果没有本地对象，请求获取
            if (SpUser.getLoginDay2000() == null){
                fragment.viewModel.getValidLoginDay(2000)
                return ""
            }else{
                // 如果有本地对象，就进行其他的判断：
                // 当天答到150题时增加validDay，用缓存字段避免重复增加
                //检测当天是否总共答到150题及以上
                if (SpUser.getTodayCount()>=150 && SpUser.getLoginDay2000()!!.todayCount<150){
                    // Same once-per-flag guard as the lower tiers, using the 2000 flag.
                    if (!SpCashTaskVideo.get2000Video()){
                        val loginDay2000 = SpUser.getLoginDay2000()
                        loginDay2000!!.validDay += 1
                        loginDay2000.todayCount = SpUser.getTodayCount()
                        SpUser.setLoginDay2000(loginDay2000)
                        SpCashTaskVideo.set2000Video(true)
                    }
                }
                // Example: 120 answers today with validDay 10 shows 150 - 120 = 30 questions
                // remaining.
                if (SpUser.getLoginDay2000()!!.validDay<35){
                    if (SpUser.getTodayCount()< 150){
                        return getCharSequence("再提问%s个问题\n可提现%s元",
                            setSpan( (150-SpUser.getTodayCount()).toString(),ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )),
                            setSpan(
                                "2000",
                                ForegroundColorSpan(
                                    fragment.resources?.getColor(R.color.red_f84900)!!
                                )
                            )
                        )
                    }else{
                        // Example: validDay 34 shows 1 more day; when validDay is 35 or more,
                        // nothing is returned from this block.
                        return getCharSequence("再登录%s天\n可提现%s元",
                            setSpan( (35-SpUser.getLoginDay2000()!!.validDay).toString(),ForegroundColorSpan(
                                fragment.resources?.getColor(R.color.red_f84900)!!
                            )),
                            setSpan(
                                "2000",
                                ForegroundColorSpan(
                                    fragment.resources?.getColor(R.color.red_f84900)!!
                                )
                            )
                        )
                    }
                }
            }
        }
        // Reached only when every tier's record exists and meets its day requirement (5, 10, 20,
        // 35), leaving no prompt to show.
        return ""
    }

    /**
     * 设置红包语句
     */
    @JvmStatic
    fun redWantCount(context: Context): SpannedString {
        // Unlike popRedContent, this ignores answer counts and login days and looks only at the
        // balance. Its template puts the target first and the shortfall second.
        val balance = SpUser.getBalance()
        // Example: a balance of 320 gives a target of 500 and a shortfall of 180 after decFloor2.
        // The color lookups use !!, so the context's resources must be non-null.
        if(balance < 500){
            return getCharSequence("提现需要%s元,您的余额不足，\n还差%s元,继续加油吧~",
            setSpan("500",ForegroundColorSpan(context.resources?.getColor(R.color.red_f84900)!!)),
                setSpan( (500 - balance).decFloor2().toString(),
                    ForegroundColorSpan(
                        context.resources?.getColor(R.color.red_f84900)!!
                    ))
            )
        }else if(balance >= 500 && balance < 800){
            // Boundaries are inclusive below and exclusive above: a balance of exactly 500 lands
            // here, with target 800 and shortfall 300.
            return getCharSequence("提现需要%s元,您的余额不足，\n还差%s元,继续加油吧~",
                setSpan("800",ForegroundColorSpan(context.resources?.getColor(R.color.red_f84900)!!)),
                setSpan( (800 - balance).decFloor2().toString(),ForegroundColorSpan(
                    context.resources?.getColor(R.color.red_f84900)!!
                ))
            )
        }else if(balance >= 800 && balance < 1000){
            return getCharSequence("提现需要%s元,您的余额不足，\n还差%s元,继续加油吧~",
                setSpan("1000",ForegroundColorSpan(context.resources?.getColor(R.color.red_f84900)!!)),
                setSpan( (1000 - balance).decFloor2().toString(),ForegroundColorSpan(
                    context.resources?.getColor(R.color.red_f84900)!!
                ))
            )
        }else if(balance >= 1000 && balance < 2000){
            // A balance of 2000 or more skips this branch and falls to the else branch, which
            // returns empty spanned text.
            return getCharSequence("提现需要%s元,您的余额不足，\n还差%s元,继续加油吧~",
                setSpan("2000",ForegroundColorSpan(context.resources?.getColor(R.color.red_f84900)!!)),
                setSpan( (2000 - balance).decFloor2().toString(),ForegroundColorSpan(
                    context.resources?.getColor(R.color.red_f84900)!!
                ))
            )
        }else{
            //余额不低于2000时返回空字符串
            return getCharSequence("")
        }
    }
}
