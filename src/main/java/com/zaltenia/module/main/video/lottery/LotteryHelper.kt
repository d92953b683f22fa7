/*
 * Turns a watched-video count into lottery draws and into progress toward the next draw, then
 * renders that progress as styled dialog text. lotteryChance sets the tiers. lotteryLevel finds
 * the count at which the next draw unlocks. lotteryProgress picks between that live progress and a
 * fixed pair with equal halves, and popLotteryContent turns the pair into text. A pair whose two
 * values are equal is read as ready to draw.
 */
package com.zaltenia.module.main.video.lottery

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import sw.app.R

object LotteryHelper {

    //根据看视频数量计算的抽奖次数
    @JvmStatic
    fun lotteryChance(videoCount: Int?):Int {
        // A null count throws at the !! check. Draws come one per 5 videos up to 10, then one per
        // 10 up to 50, then one per 20: 25 videos gives (25-10)/10+2 = 3, and 90 gives
        // (90-50)/20+6 = 8.
        var chance = 0
        if (videoCount!!<=0){
            chance = 0
        } else if (videoCount in 0..10){
            chance = videoCount / 5
        } else if (videoCount in 11..50){
            chance = (videoCount - 10) / 10 + 2
        } else{
            chance = (videoCount - 50) / 20 + 6
        }
        return chance
    }

    //根据抽奖次数和看视频数量计算的开奖进度
    @JvmStatic
    fun lotteryProgress(videoCount: Int,chance:Int): Pair<Int,Int> {
        // When the given chance matches what the count earns, the pair is the current count
        // against the next threshold. Otherwise both halves are equal, so the dialog shows only
        // the draw label: chance 0 gives (5, 5), chance 3 gives (30, 30) and chance 7 gives (90,
        // 90).
        return if (chance == lotteryChance(videoCount)) {
            lotteryLevel(videoCount)
        } else if (chance == 0) {
            Pair(5, 5)
        } else if (chance in 1..5) {
            Pair(chance * 10, chance * 10)
        } else {
            Pair((chance - 5) * 20 + 50, (chance - 5) * 20 + 50)
        }
    }

    //根据看视频数量判断的开奖难度
    private fun lotteryLevel(videoCount: Int): Pair<Int,Int> {
        // The second value is the count at which lotteryChance next rises: 3 gives (3, 5), 23
        // gives (23, 30), 20 gives (20, 30) and 75 gives (75, (25/20+1)*20+50 = 90). These match
        // the tier edges at 5, 10, multiples of 10 up to 50, then 50 plus multiples of 20.
        if (videoCount in 0..4) {
            return Pair(videoCount, 5)
        } else if (videoCount == 5) {
            return Pair(videoCount, 10)
        } else if (videoCount in 6..9) {
            return Pair(videoCount, 10)
        } else if (videoCount == 10) {
            return Pair(videoCount, 20)
        } else if (videoCount in 11..49) {
            return if (videoCount % 10 == 0) {
                Pair(videoCount, videoCount+10)
            } else {
                Pair(videoCount, (videoCount / 10 + 1) * 10)
            }
        } else if (videoCount == 50) {
            return Pair(videoCount, videoCount + 20)
        } else {
            return if ((videoCount - 50) % 20 == 0) {
                Pair(videoCount, videoCount+20)
            } else {
                Pair(videoCount, ((videoCount - 50) / 20 + 1) * 20 + 50)
            }
        }
    }

    //抽奖进度弹框文字
    @JvmStatic
    fun popLotteryContent(resources:Resources,pair: Pair<Int, Int>):SpannedString{
        // Equal halves produce only the red bold draw label. Otherwise the remaining count, second
        // minus first (7 for (23, 30)), is shown in red on the first line, with the red bold label
        // on the next line.
        return if (pair.second == pair.first) {
            val spannableString = SpannableStringBuilder()
            val span = StyleSpan(Typeface.BOLD)
            var length = spannableString.length
            var color = resources.getColor(R.color.red_f84900)
            var span1 = ForegroundColorSpan(color)
            length = spannableString.length
            spannableString.append("立即抽奖")
            spannableString.setSpan(span1, length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(span, length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The builder is copied into an immutable SpannedString, so callers get text that can
            // no longer be changed through this builder.
            SpannedString(spannableString)
        } else {
            val spannableString = SpannableStringBuilder()
            spannableString.append("再提问")
            var color = resources.getColor(R.color.red_f84900)
            var span = ForegroundColorSpan(color)
            var length = spannableString.length
            spannableString.append((pair.second - pair.first).toString())
            spannableString.setSpan(span, length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.append("问题\n")
            val span1 = StyleSpan(Typeface.BOLD)
            length = spannableString.length
            color = resources.getColor(R.color.red_f84900)
            val span2 = ForegroundColorSpan(color)
            length = spannableString.length
            spannableString.append("立即抽奖")
            spannableString.setSpan(span2, length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(span1, length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            SpannedString(spannableString)
        }
    }
}
