/*
 * Builds the red-highlighted popup texts that tell the user how far their balance
 * (SpUser.getBalance) is from the withdrawal tiers of 500, 800, 1000 and 2000. Below 2000,
 * popRedContent only shows the amount missing to the next tier. At 2000 or more, it walks the
 * tiers in order. Each tier needs a number of valid login days (5, 10, 20, 35) and a daily
 * question count (30, 50, 100, 150), and the first tier not yet met supplies the text. Per-tier
 * day records live in SpUser, with an increment flag per tier in SpCashTaskVideo. A missing record
 * makes it ask fragment.viewModel.getValidLoginDay and return empty text. redWantCount gives the
 * shortfall message shown after tapping withdraw.
 */
package com.zaltenia.module.main.video.helper

import android.content.Context
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.zaltenia.cache.SpCashTaskVideo
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.extensions.decFloor2
import com.zaltenia.extensions.getCharSequence
import com.zaltenia.extensions.setSpan
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

object RedPacketChatHelper {

    @JvmStatic
    fun popRedContent(fragment: ChatFragment): CharSequence {
        // The first four branches cover every balance below 2000 and each returns the distance to
        // the next tier; for example, 620 falls in the second branch and shows 180 missing toward
        // 800.
        val userRedPacketAmount = SpUser.getBalance()
        SpUser.getVideoCount()
        // The shortfall goes through decFloor2 before being turned into text; the tier amount
        // itself is a fixed string.
        if (userRedPacketAmount < 500) {
            return getCharSequence(
                "还差%s元\n可提现%s元",
                decFloor2(500 - userRedPacketAmount).toString().setSpan(
                    ForegroundColorSpan(fragment.resources.getColor(R.color.red_f84900))
                ),
                "500".setSpan(
                    ForegroundColorSpan(
                        fragment.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 500 && userRedPacketAmount < 800) {
            // Balances from 500 up to, but not including, 800 are measured against 800, so exactly
            // 500 already targets the next tier.
            return getCharSequence(
                "还差%s元\n可提现%s元",
                decFloor2(800 - userRedPacketAmount).toString()
                    .setSpan(
                        ForegroundColorSpan(
                            fragment.resources.getColor(R.color.red_f84900)
                        )
                    ),
                "800".setSpan(
                    ForegroundColorSpan(
                        fragment.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 800 && userRedPacketAmount < 1000) {
            // 800 up to below 1000, e.g. 950.5 shows 49.5 before decFloor2 is applied.
            return getCharSequence(
                "还差%s元\n可提现%s元",
                decFloor2(1000 - userRedPacketAmount).toString()
                    .setSpan(
                        ForegroundColorSpan(
                            fragment.resources.getColor(R.color.red_f84900)
                        )
                    ),
                "1000".setSpan(
                    ForegroundColorSpan(
                        fragment.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 1000 && userRedPacketAmount < 2000) {
            // 1000 up to below 2000 is measured against 2000; from 2000 on, no branch above
            // returns.
            return getCharSequence(
                "还差%s元\n可提现%s元",
                decFloor2(2000 - userRedPacketAmount).toString()
                    .setSpan(
                        ForegroundColorSpan(
                            fragment.resources.getColor(R.color.red_f84900)
                        )
                    ),
                "2000".setSpan(
                    ForegroundColorSpan(
                        fragment.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 500) {

            // Only balances of 2000 or more get here, because all smaller ones returned above.
            // Without a stored 500-tier record, it asks the view model for one and shows empty
            // text for now.
            if (SpUser.getLoginDay500() == null) {
                fragment.viewModel.getValidLoginDay(500)
                return ""
            }
            var validLoginDayBean = SpUser.getLoginDay500()
            //今日提问数达标且尚未记录时，有效登录天数加一
            if (SpUser.getTodayCount() >= 30
                && SpUser.getLoginDay500().todayCount < 30 && !SpCashTaskVideo.get500Video()
            ) {
                //若通过
                validLoginDayBean.validDay += 1
                // Saving today's count, together with the flag set below, blocks a second
                // increment on the same day: both the record's todayCount check and get500Video
                // then fail.
                validLoginDayBean.todayCount = SpUser.getTodayCount()
                SpUser.setLoginDay500(validLoginDayBean)
                SpCashTaskVideo.set500Video(true)
            }
            // Five valid days unlock the 500 tier; once reached, control falls through to the 800
            // tier checks.
            if (validLoginDayBean.validDay < 5) {
                // Questions come first: with 12 asked today the text asks for 18 more; the day
                // count is shown only after today's quota is met.
                return if (SpUser.getTodayCount() < 30) {
                    //还差
                    getCharSequence(
                        "再提问%s个问题\n可提现%s元",
                        (30 - SpUser.getTodayCount()).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "500".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )

                } else {
                    // Today's quota is met but days are short, e.g. validDay 3 shows 2 more days
                    // to log in.
                    getCharSequence(
                        "再登录%s天\n可提现%s元",
                        (5 - validLoginDayBean.validDay).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "500".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )
                }
            }
        }

        // Always true here since the balance is at least 2000; each higher tier is checked only
        // after the lower one's day count is reached.
        if (userRedPacketAmount >= 800) {
            if (SpUser.getLoginDay800() == null) {
                // The same fetch-and-return-empty handling as the 500 tier, using the 800-tier
                // record.
                fragment.viewModel.getValidLoginDay(800)
                return ""
            }

            var validLoginDayBean = SpUser.getLoginDay800()
            //今日提问数达标且尚未记录时，有效登录天数加一
            if (SpUser.getTodayCount() >= 50
                && SpUser.getLoginDay800().todayCount < 50 && !SpCashTaskVideo.get800Video()
            ) {
                //若通过
                validLoginDayBean.validDay += 1
                // Saves the count so the todayCount below 50 test fails afterwards; with the 800
                // flag this keeps one increment per qualifying day.
                validLoginDayBean.todayCount = SpUser.getTodayCount()
                SpUser.setLoginDay800(validLoginDayBean)
                SpCashTaskVideo.set800Video(true)
            }
            // Ten valid days and 50 questions a day are needed for 800, e.g. validDay 7 with 50
            // asked shows 3 days left.
            if (validLoginDayBean.validDay < 10) {
                return if (SpUser.getTodayCount() < 50) {
                    //还差
                    getCharSequence(
                        "再提问%s个问题\n可提现%s元",
                        (50 - SpUser.getTodayCount()).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "800".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )

                } else {
                    getCharSequence(
                        "再登录%s天\n可提现%s元",
                        (10 - validLoginDayBean.validDay).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "800".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )
                }
            }
        }

        if (userRedPacketAmount >= 1000) {
            if (SpUser.getLoginDay1000() == null) {
                // The 1000 tier has its own record and its own fetch.
                fragment.viewModel.getValidLoginDay(1000)
                return ""
            }

            var validLoginDayBean = SpUser.getLoginDay1000()
            //今日提问数达标且尚未记录时，有效登录天数加一
            if (SpUser.getTodayCount() >= 100
                && SpUser.getLoginDay1000().todayCount < 100 && !SpCashTaskVideo.get1000Video()
            ) {
                //若通过
                validLoginDayBean.validDay += 1
                // Marks the 1000-tier increment as taken through both the stored todayCount and
                // set1000Video.
                validLoginDayBean.todayCount = SpUser.getTodayCount()
                SpUser.setLoginDay1000(validLoginDayBean)
                SpCashTaskVideo.set1000Video(true)
            }
            // Twenty valid days and 100 questions a day are needed for 1000.
            if (validLoginDayBean.validDay < 20) {
                return if (SpUser.getTodayCount() < 100) {
                    //还差
                    getCharSequence(
                        "再提问%s个问题\n可提现%s元",
                        (100 - SpUser.getTodayCount()).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "1000".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )

                } else {
                    getCharSequence(
                        "再登录%s天\n可提现%s元",
                        (20 - validLoginDayBean.validDay).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "1000".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )
                }
            }
        }

        if (userRedPacketAmount >= 2000) {
            if (SpUser.getLoginDay2000() == null) {
                fragment.viewModel.getValidLoginDay(2000)
                return ""
            }

            // Last tier: 150 questions a day and 35 valid days.
            var validLoginDayBean = SpUser.getLoginDay2000()
            //今日提问数达标且尚未记录时，有效登录天数加一
            if (SpUser.getTodayCount() >= 150
                && SpUser.getLoginDay2000().todayCount < 150 && !SpCashTaskVideo.get2000Video()
            ) {
                //若通过
                validLoginDayBean.validDay += 1
                validLoginDayBean.todayCount = SpUser.getTodayCount()
                SpUser.setLoginDay2000(validLoginDayBean)
                SpCashTaskVideo.set2000Video(true)
            }
            // Unlike the earlier tiers, the day count is read from SpUser again here rather than
            // from validLoginDayBean.
            if (SpUser.getLoginDay2000().validDay < 35) {
                return if (SpUser.getTodayCount() < 150) {
                    //还差
                    getCharSequence(
                        "再提问%s个问题\n可提现%s元",
                        (150 - SpUser.getTodayCount()).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "2000".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )

                } else {
                    // Days remaining toward 35, e.g. 30 valid days shows 5.
                    getCharSequence(
                        "再登录%s天\n可提现%s元",
                        (35 - SpUser.getLoginDay2000().validDay).toString()
                            .setSpan(
                                ForegroundColorSpan(
                                    fragment.resources.getColor(R.color.red_f84900)
                                )
                            ),
                        "2000".setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        )
                    )
                }

            }
        }

        // Reached when every tier's day count is met, or when no branch above matched, so the
        // popup gets empty text.
        return ""
    }

    /** 点击提现后弹窗显示的需要条件判断 */
    @JvmStatic
    fun redWantCount(context: Context): SpannedString {
        // Uses the same balance tiers as popRedContent but without the login-day steps; the needed
        // amount is placed first and the shortfall second.
        val userRedPacketAmount: Float = SpUser.getBalance()
        return if (userRedPacketAmount < 500) {
            // Below 500, e.g. balance 420 reports 500 needed and 80 missing before decFloor2.
            getCharSequence(
                "提现需要%s元,您的余额不足，\n" + "还差%s元,继续加油吧~",
                "500".setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                ),
                decFloor2(500 - userRedPacketAmount).toString().setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                )
            )

        } else if (userRedPacketAmount >= 500 && userRedPacketAmount < 800) {
            // A balance of exactly 500 is already measured against 800.
            getCharSequence(
                "提现需要%s元,您的余额不足，\n"
                        + "还差%s元,继续加油吧~",
                "800".setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                ),
                decFloor2(800 - userRedPacketAmount).toString().setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 800 && userRedPacketAmount < 1000) {
            getCharSequence(
                "提现需要%s元,您的余额不足，\n"
                        + "还差%s元,继续加油吧~",
                "1000".setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                ),
                decFloor2(1000 - userRedPacketAmount).toString().setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else if (userRedPacketAmount >= 1000 && userRedPacketAmount < 2000) {
            // From 1000 up to below 2000, measured against 2000.
            getCharSequence(
                "提现需要%s元,您的余额不足，\n"
                        + "还差%s元,继续加油吧~",
                "2000".setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                ),
                decFloor2(2000 - userRedPacketAmount).toString().setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(R.color.red_f84900)
                    )
                )
            )
        } else {
            // At 2000 or more there is no shortfall, so an empty spanned string is returned.
            getCharSequence("")
        }
    }

}
