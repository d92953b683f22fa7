package sw.app

import android.os.Looper
import android.widget.TextView
import com.sw.basiclib.http.BaseHttpConfig
import com.zaltenia.http.RetrofitUtils
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sw.server.StandInServer

/** Points the app's base URL settings at the server stand-in (fresh state) and waits on the main looper. */
object StandIn {

    fun start(): String {
        val root = StandInServer.start()
        StandInServer.reset()
        BaseHttpConfig.BASE_URL = root
        BaseHttpConfig.MINI_APP_URL = root + "miniapp/"
        com.zaltenia.constant.HttpConstant.BASE_URL = root + "miniapp/"
        com.zaltenia.constant.HttpConstant.WORD_URL = root
        com.zaltenia.chatgpt.http.HttpConstant.BASE_URL = root
        com.zaltenia.chatgpt.http.HttpConstant.BASE_URL_STREAM = root
        RetrofitUtils.updateRetrofit()
        return root
    }

    /** Runs the main looper until done() holds, failing after fifteen seconds. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The text of the latest toast, shown by ToastUtil in its own view. */
    fun lastToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }
}
