package com.melriro.telematics.trypermile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.HttpServiceInterface
import com.melriro.telematics.trypermile.ui.login.LoginActivity
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Drives the app under Robolectric as a user would, against the stand-in server: answers come back
 * through the main looper, so every wait idles it.
 */
object AppDriver {

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    fun waitUntil(what: String = "the condition", timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets queued answers arrive when nothing visible is awaited. */
    fun settle(millis: Long = 600) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    fun <T : Activity> next(activity: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        waitUntil("${activity.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        assertEquals(activity.name, intent!!.component!!.className)
        return Robolectric.buildActivity(activity, intent).setup()
    }

    fun start(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java).setup()

    /** Logs in through the login screen and returns the main screen it opens. */
    fun login(username: String, password: String): ActivityController<MainActivity> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.editTextUsername, username)
        type(login, R.id.editTextPassword, password)
        login.findViewById<View>(R.id.loginButton).performClick()
        return next(MainActivity::class.java)
    }

    /** Taps the bottom tab [itemId] and waits for the screen it shows, a [T]. */
    inline fun <reified T : Fragment> openTab(main: MainActivity, itemId: Int): T {
        main.findViewById<View>(itemId).performClick()
        var fragment: T? = null
        waitUntil("the ${T::class.java.simpleName}") {
            fragment = main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<T>()?.firstOrNull()?.takeIf { it.view?.isShown == true }
            fragment != null
        }
        return fragment!!
    }

    /**
     * Puts [answer] between the app and its back end until [HttpService.logOut]: it gets each
     * call's name and arguments, and [server] that makes the call to the stand-in server.
     */
    fun interceptHttp(answer: suspend (call: String, args: List<Any?>, server: suspend () -> Any?) -> Any?) {
        val real = HttpService.httpInterface
        val proxy = Proxy.newProxyInstance(HttpServiceInterface::class.java.classLoader, arrayOf(HttpServiceInterface::class.java)) { _, method, all ->
            val args = all.dropLast(1)
            val server: suspend () -> Any? = {
                suspendCoroutineUninterceptedOrReturn { method.invoke(real, *args.toTypedArray(), it) }
            }
            val call: suspend () -> Any? = { answer(method.name, args, server) }
            @Suppress("UNCHECKED_CAST")
            call.startCoroutineUninterceptedOrReturn(all.last() as Continuation<Any?>)
        }
        HttpService::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, HttpService(proxy as HttpServiceInterface))
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /** The texts that the shown views of [root] hold. */
    fun texts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        return texts
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun dialogTexts(): List<String> = latestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

    /** Pulls [swipe] down with a finger and waits for the reload it starts to end. */
    fun pullToRefresh(swipe: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        fun touch(action: Int, y: Float) = swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (y in 40..600 step 40) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 600f)
        assertTrue(swipe.isRefreshing)
        // Robolectric draws no frames, so the spinner's animation, whose end starts the reload, is
        // ended here as its last frame would end it.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).single { it.animation != null }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        waitUntil("the reload to end") { !swipe.isRefreshing }
        settle()
    }
}
