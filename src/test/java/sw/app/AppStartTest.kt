package sw.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.base.MyApplication
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import com.zaltenia.config.APP
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.config.channel.ShortVideoConfig
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.MainActivity
import com.zaltenia.module.main.MainChatActivity
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import com.zaltenia.module.splash.SplashActivity
import com.zaltenia.module.splash.dialog.AskPermissionDialog
import com.zaltenia.module.splash.dialog.DisclaimerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: Robolectric brings the app up from src/main/AndroidManifest.xml the way the launcher's
 * process start does (MyApplication first), opens the launcher screen on the server stand-in, goes
 * through the disclaimer, the permission ask and the login to the main screen, shows each of its
 * tabs (plain, then money mode) and each of the older shell's (MainActivity, both tab sets), then
 * opens every other screen the manifest declares. A PNG of each lands in target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone screen of 1080 × 1920, as large as its pictures
class AppStartTest {
    private val screens = File("target/screens").apply { mkdirs() }

    private fun shot(activity: android.app.Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> FragmentActivity.click(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        supportFragmentManager.fragments.filterIsInstance<T>().single().requireView().findViewById<View>(id).performClick()
    }

    /** Shows each tab of a main screen in turn; the number of tabs. */
    private fun shotTabs(main: android.app.Activity, tabs: com.google.android.material.tabs.TabLayout, name: String): Int {
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            shot(main, "$name$i")
        }
        return tabs.tabCount
    }

    /** What the screens that show one item are opened with by the screens before them. */
    private val opening = mapOf(
        "com.sw.advertisement.kp.RewardSplashActivity" to Intent().putExtra("posId", AdConfigManager.getInstance().topOnSplash),
        "com.zaltenia.chatgpt.core.main.voice.VoiceChatActivity" to Intent().putExtra("nowPortraitItem", VoicePortraitItemBean())
            .putExtra("describeStr", "").putExtra("firstMsg", "").putExtra("isSelectTitle", ""),
        "com.zaltenia.chatgpt.core.main.voice.create.VoicePortraitUpdateActivity" to Intent().putExtra("portrait", VoicePortraitItemBean()),
        "com.zaltenia.chatgpt.core.photo_album.PaintPhotoResultDetailActivity" to
            Intent().putExtra("PAINT_PHOTO_DETAIL_BEAN", PaintPhotoRecordBean.Item(1, 1, "http://img.example/1.png")),
    )

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertSame(app, MyApplication.getAppContext())
        // "sw.app" is no variant's package, so the default variant stays chosen.
        assertEquals(APP.ShortVideo, ConfigManager.app)
        assertEquals(APP.ShortVideo, AdConfigManager.app)
        assertTrue(ConfigManager.getInstance() is ShortVideoConfig)

        StandIn.start()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shot(splash, "00-splash-disclaimer")
        splash.click<DisclaimerDialog>(R.id.tv_confirm)
        splash.click<AskPermissionDialog>(R.id.tv_confirm)
        StandIn.idleUntil { splash.isFinishing }
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainChatActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainChatActivity::class.java, toMain).setup().get()
        // The first-run user (the splash's guest) who asks in the chat tab is sent to log in.
        val chat = main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        chat.binding.chatMain.etChatInfo.setText("你好")
        chat.binding.chatMain.ivChatSend.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        shotTabs(main, main.binding!!.tabLayout, "01-main-tab")
        // money mode on, as a login answer sets it: the login's event rebuilds the tabs
        Config.OPEN_MONEY = true
        EventBusHelper.post(LoginStatusEvent(true))
        assertEquals(5, shotTabs(main, main.binding!!.tabLayout, "01-main-money-tab"))
        // the older shell: its plain tabs, then its money tabs with the video page first
        Config.OPEN_MONEY = false
        val whited = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(5, shotTabs(whited, whited.binding.tabLayout, "01-mainactivity-tab"))
        Config.OPEN_MONEY = true
        val red = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(5, shotTabs(red, red.binding.tabLayout, "01-mainactivity-money-tab"))
        assertTrue(red.supportFragmentManager.fragments.any { it is VideoTopFragment })
        Config.OPEN_MONEY = false

        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        val shown = listOf(SplashActivity::class.java.name, MainChatActivity::class.java.name, MainActivity::class.java.name)
        for (info in declared.filter { it.name !in shown }) {
            val screen = Robolectric.buildActivity(Class.forName(info.name) as Class<android.app.Activity>, opening[info.name] ?: Intent()).setup().get()
            shot(screen, "02-" + info.name.substringAfterLast('.'))
        }
    }
}
