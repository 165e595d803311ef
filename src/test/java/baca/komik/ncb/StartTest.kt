package baca.komik.ncb

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import baca.komik.ncb.activitys.MainActivity
import baca.komik.ncb.activitys.SplashActivity
import baca.komik.ncb.fmanga.MainActivity2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.sites.StandInSites
import java.io.File

/**
 * Starts the app as Android does (Application from the manifest, then the launcher) against the stand-in
 * sites, and runs the main looper until the home screen shows. `-Dncb.start.country=XX` picks the country
 * the stand-in reports; the texts on screen are printed and a screenshot goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    companion object {
        lateinit var sites: StandInSites

        @BeforeClass @JvmStatic
        fun startSites() {
            sites = StandInSites.start(System.getProperty("ncb.start.country", "ID"))
            System.setProperty("ncb.config.url", sites.apiUrl())
            System.setProperty("ncb.country.url", sites.apiUrl())
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)") // set by Android's runtime
        }

        @AfterClass @JvmStatic
        fun stopSites() = sites.stop()

        /** Runs the main looper, with the worker threads, until [done] holds (20 s at most). */
        fun runUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** Follows the activity the given one started, as the system would. */
        fun next(from: Activity): Activity {
            var intent = shadowOf(from).nextStartedActivity
            runUntil { intent = intent ?: shadowOf(from).nextStartedActivity; intent != null }
            val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(cls, intent).setup().get()
        }

        fun texts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }

        fun show(activity: Activity) {
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.simpleName}\n" + texts(root).joinToString("\n") { "  $it" })
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun launcherReachesTheHomeOfTheCountry() {
        // Robolectric installs no manifest providers: start the one that drives ProcessLifecycleOwner
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "baca.komik.ncb.lifecycle-process")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val home = next(splash)
        if (System.getProperty("ncb.start.country", "ID") == "ID") {
            assertEquals(MainActivity::class.java, home.javaClass)
            val latest = home.findViewById<RecyclerView>(R.id.rcv_new_manga)
            val trending = home.findViewById<RecyclerView>(R.id.rcv_trending_manga)
            runUntil { (latest.adapter?.itemCount ?: 0) > 0 && (trending.adapter?.itemCount ?: 0) > 0 }
            assertTrue(latest.adapter!!.itemCount > 0 && trending.adapter!!.itemCount > 0)
        } else {
            assertEquals(MainActivity2::class.java, home.javaClass)
        }
        assertTrue(RuntimeEnvironment.getApplication() is baca.komik.ncb.application.MangaApplication)
        show(home)
    }
}
