package baca.komik.ncb.activitys

import android.app.Activity
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.api.ConfigApi
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.fmanga.MainActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** The home that [splash] opens, once its list shows. */
    private fun home(splash: Activity, cls: Class<*> = MainActivity::class.java): Activity {
        val home = TestHost.next(splash)
        assertEquals(cls, home.javaClass)
        val list = home.findViewById<RecyclerView>(R.id.rcv_trending_manga)
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter!!.itemCount > 0)
        return home
    }

    /** `-Dncb.start.country=US` checks the alternative home. */
    @Test
    fun aSecondLaunchInTheLivingProcessReachesHomeToo() {
        val cls = if (System.getProperty("ncb.start.country", "ID") == "ID") MainActivity::class.java else MainActivity2::class.java
        TestHost.reset()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "baca.komik.ncb.lifecycle-process")
        for (launch in 1..2) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            home(splash.get(), cls).finish()
            splash.pause().stop().destroy()
        }
    }

    @Test
    fun okAfterAConfigFailureOpensTheHomeOfTheCountry() {
        TestHost.reset()
        val closed = ServerSocket(0).use { it.localPort }
        val instance = ConfigApi.ConfigApiProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(null, Retrofit.Builder().baseUrl("http://127.0.0.1:$closed/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ConfigApi::class.java))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
            home(splash)
        } finally {
            instance.set(null, null)
        }
    }
}
