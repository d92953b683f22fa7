/*
 * Runs the whole AI photo flow against the fake server. Photos are checked one at a time, and the
 * two accepted URLs start a training job that costs points. A template tapped while training runs
 * is refused. Once polling reports status 2, the tap makes a photo, opens its detail screen and
 * shows up in the model records, and deleting it empties the server's list. The view model and the
 * activity share the logged-in user, whose point balance is checked after each paid step.
 */
package com.zaltenia.chatgpt.core.photo_album

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.PhotoApi
import sw.server.State
import sw.server.User
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * AI photos: photos are checked (a blurred one refused), a model is trained from two, a template
 * tapped before the model is done is refused, after it is done the photo is made, shown and found in the records,
 * then deleted; the points go as the paint config says, which the screen keeps.
 */
@RunWith(RobolectricTestRunner::class)
class PaintPhotoTemplateActivityTest {
    /**
     * This is the fake server's user. Its `userPoint` is read directly to check what each step
     * charged.
     */
    private lateinit var user: User

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("photo-user", 1)
        // The user starts with 50 points: training takes 30 of them and a photo another 10.
        user.userPoint = 50
        SpUser.setToken(user.token)
        // The cached profile carries the same user id as the server's user.
        SpUser.saveUserInfo(UserInfoEntity("photo-user", "写真", "", "", 1, 0, 1, "", 0, user.id))
    }

    /**
     * Writes a temp PNG of `size`×`size` pixels filled with the one colour (r, g, b).
     */
    private fun photo(size: Int, r: Int, g: Int, b: Int): File = File.createTempFile("photo", ".png").also {
        val img = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = java.awt.Color(r, g, b); fillRect(0, 0, size, size); dispose() }
        ImageIO.write(img, "png", it)
    }

    /**
     * Checks one photo and returns its uploaded URL and an error message; one of them is null. The
     * result is cleared first so the wait below ends on this photo's answer, not on the previous
     * photo's.
     */
    private fun check(vm: PaintPhotoViewModel, file: File): Pair<String?, String?> {
        vm.verifyImgResult.value = null
        vm.aigcVerifyImg(file)
        StandIn.idleUntil { vm.verifyImgResult.value != null }
        return vm.verifyImgResult.value!!.let { it.first?.url to it.second }
    }

    private fun tapFirstTemplate(activity: PaintPhotoTemplateActivity) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        activity.findViewById<RecyclerView>(R.id.rv_template).getChildAt(0).performClick()
    }

    @Test
    fun trainGenerateAndFindTheResultInTheRecords() {
        val vm = PaintPhotoViewModel()
        // A 20-pixel near-black photo is refused with "照片不清晰，请换一张" and gets no URL.
        assertEquals(null to "照片不清晰，请换一张", check(vm, photo(20, 9, 9, 9)))
        // Two 100-pixel photos pass. Their mean colour is ((200+0)/2, (100+100)/2, (0+200)/2) =
        // (100, 100, 100), and the made photo relies on this later.
        val urls = arrayListOf(check(vm, photo(100, 200, 100, 0)).first!!, check(vm, photo(100, 0, 100, 200)).first!!)
        vm.doAigcImages(urls)
        StandIn.idleUntil { vm.doAigcImagesResult.value != null }
        val jobId = vm.doAigcImagesResult.value!!.first!!.trainJobId!!
        // Starting the training takes 30 points: 50 → 20.
        assertEquals(20, user.userPoint)

        val activity = Robolectric.buildActivity(PaintPhotoTemplateActivity::class.java).setup().get()
        // The template screen shows four templates.
        StandIn.idleUntil { activity.findViewById<RecyclerView>(R.id.rv_template).childCount == 4 }
        // the screen keeps the paint prices: a photo costs 10 points
        assertEquals(10, com.zaltenia.chatgpt.core.paint.draw.cache.SpPaintConfig.getScoreConsume(7, ""))
        tapFirstTemplate(activity)
        StandIn.idleUntil { StandIn.lastToast() == "模型训练中，请稍后再试" }
        // The refused tap charged nothing.
        assertEquals(20, user.userPoint)

        var status = 0
        // Polls the training job until status 2. Each round clears the result first so the wait
        // ends on that round's answer.
        while (status != 2) {
            vm.getAigcImagesResult.value = null
            vm.getAigcImages(jobId)
            StandIn.idleUntil { vm.getAigcImagesResult.value != null }
            status = vm.getAigcImagesResult.value!!.status
        }
        tapFirstTemplate(activity)
        var opened: android.content.Intent? = null
        StandIn.idleUntil { opened = shadowOf(activity).nextStartedActivity; opened != null }
        // The made photo cost the configured 10 points: 20 → 10.
        assertEquals(10, user.userPoint)
        val item = opened!!.getSerializableExtra("PAINT_PHOTO_DETAIL_BEAN") as PaintPhotoRecordBean.Item
        // the made photo mixes the template's colour with the mean colour of the two photos (100, 100, 100)
        val made = ImageIO.read(java.net.URL(item.imgUrl))
        val template = ImageIO.read(java.net.URL(activity.adapter.data[0].imgUrl)).getRGB(0, 0)
        // Each channel of the made photo averages the template's with the photos' mean, using
        // integer division. For example, a template red of 201 gives (201 + 100) / 2 = 150.
        assertEquals(((template shr 16 and 255) + 100) / 2, made.getRGB(0, 0) shr 16 and 255)

        val detail = Robolectric.buildActivity(PaintPhotoResultDetailActivity::class.java, opened).setup().get()
        assertTrue(detail.findViewById<TextView>(R.id.tv_create_time).text.isNotEmpty())
        assertEquals(android.view.View.VISIBLE, detail.findViewById<android.view.View>(R.id.nsv_show_result).visibility)

        vm.getModelTrainPage(1, 20)
        StandIn.idleUntil { vm.getModelTrainPageResult.value != null }
        // The model records list exactly the photo just made.
        assertEquals(listOf(item.id), vm.getModelTrainPageResult.value!!.list!!.map { it.id })
        vm.deleteModelRecord(item.id.toString())
        StandIn.idleUntil { vm.deleteModelRecordResult.value == true }
        // Deleting the record empties the server's photo list for this user.
        assertTrue(PhotoApi.photos[user]!!.isEmpty())
    }
}
