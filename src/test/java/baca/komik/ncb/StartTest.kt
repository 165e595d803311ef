package baca.komik.ncb

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import baca.komik.ncb.TestHost.next
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.activitys.MainActivity
import baca.komik.ncb.activitys.SplashActivity
import baca.komik.ncb.application.MangaApplication
import baca.komik.ncb.fmanga.MainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (Application from the manifest, then the launcher) against the stand-in
 * sites, and runs the main looper until the home screen shows. `-Dncb.start.country=XX` picks the country
 * the stand-in reports; the texts on screen are printed and a screenshot goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherReachesTheHomeOfTheCountry() {
        TestHost.reset()
        assertTrue(RuntimeEnvironment.getApplication() is MangaApplication)
        // Robolectric installs no manifest providers: start the one that drives ProcessLifecycleOwner
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "baca.komik.ncb.lifecycle-process")
        val home = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        if (System.getProperty("ncb.start.country", "ID") == "ID") {
            assertEquals(MainActivity::class.java, home.javaClass)
            val latest = home.findViewById<RecyclerView>(R.id.rcv_new_manga)
            val trending = home.findViewById<RecyclerView>(R.id.rcv_trending_manga)
            runUntil { (latest.adapter?.itemCount ?: 0) > 0 && (trending.adapter?.itemCount ?: 0) > 0 }
            assertTrue(latest.adapter!!.itemCount > 0 && trending.adapter!!.itemCount > 0)
        } else {
            assertEquals(MainActivity2::class.java, home.javaClass)
        }
        val root = home.window.decorView
        println("Screen: ${home.javaClass.simpleName}\n" + TestHost.texts(root).joinToString("\n") { "  $it" })
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
