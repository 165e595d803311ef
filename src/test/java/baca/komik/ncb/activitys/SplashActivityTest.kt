/*
 * Runs SplashActivity and MangaApplication's app-open ad flow under Robolectric, checking that
 * launches end on a home screen whose trending list fills. The config failure is produced by
 * pointing ConfigApi's cached provider instance at a port nothing listens on. The ad tests collect
 * AppOpenAd load requests in AppOpenAd.pending, so a test can answer one with an Ad that only
 * counts its shows. The main looper runs paused, so tests idle it, or idle it for a set time, to
 * let posted work and timers run before asserting.
 */
package baca.komik.ncb.activitys

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.api.ConfigApi
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.application.MangaApplication
import baca.komik.ncb.fmanga.MainActivity2
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import dialog.LoadingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** The home that [splash] opens, once its list shows. */
    private fun home(splash: Activity, cls: Class<*> = MainActivity::class.java): Activity {
        // TestHost.next gives the activity the splash started, and its class must match the
        // expected home.
        val home = TestHost.next(splash)
        assertEquals(cls, home.javaClass)
        val list = home.findViewById<RecyclerView>(R.id.rcv_trending_manga)
        // The list fills asynchronously, so runUntil polls for at least one item, and the
        // assertion then fails the test if none came.
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter!!.itemCount > 0)
        return home
    }

    /** `-Dncb.start.country=US` checks the alternative home. */
    @Test
    fun aSecondLaunchInTheLivingProcessReachesHomeToo() {
        // ID, which is also the default when the property is unset, expects MainActivity; any
        // other value expects MainActivity2.
        val cls = if (System.getProperty("ncb.start.country", "ID") == "ID") MainActivity::class.java else MainActivity2::class.java
        TestHost.reset()
        // Registers the lifecycle-process provider so ProcessLifecycleOwner is set up as it would
        // be at app start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "baca.komik.ncb.lifecycle-process")
        // Two launches in one process: the second one runs with whatever application state the
        // first one left behind.
        for (launch in 1..2) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            home(splash.get(), cls).finish()
            // The splash is taken fully down before the next launch, so only one splash is alive
            // at a time.
            splash.pause().stop().destroy()
        }
    }

    @Test
    fun okAfterAConfigFailureOpensTheHomeOfTheCountry() {
        TestHost.reset()
        // Binding port 0 picks a free port, and the socket closes at once. This leaves a local
        // address that refuses connections, so the config request fails quickly.
        val closed = ServerSocket(0).use { it.localPort }
        // The provider's private static field is replaced by reflection, so the splash uses this
        // Retrofit service. The finally block sets it back to null so later tests do not see it.
        val instance = ConfigApi.ConfigApiProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
        instance.set(null, Retrofit.Builder().baseUrl("http://127.0.0.1:$closed/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(ConfigApi::class.java))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The failure dialog appears only after the request fails, so the test polls for it
            // before pressing its OK button.
            runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
            home(splash)
        } finally {
            instance.set(null, null)
        }
    }

    /** An app-open ad that fills when the test answers a load: it counts its shows. */
    private class Ad : AppOpenAd() {
        var shows = 0
        /**
         * The app sets this callback on the ad, and it is kept so a test can fire the dismiss
         * event itself.
         */
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        /**
         * Counts the show instead of displaying anything, so a test can check how often the app
         * showed the ad.
         */
        override fun show(activity: Activity) { shows++ }
    }

    /**
     * A no-op completion listener, since these tests check shows and timers rather than what
     * follows completion.
     */
    private val done = object : MangaApplication.OnShowAdCompleteListener { override fun onShowAdComplete() {} }

    /** Runs [test] with the app-open loads held for it to answer. */
    private fun holdingLoads(test: (MutableList<AppOpenAd.AppOpenAdLoadCallback>) -> Unit) {
        // Reset to null in finally even when the test fails, so the held-load mode does not leak
        // into later tests.
        AppOpenAd.pending = ArrayList()
        try { test(AppOpenAd.pending) } finally { AppOpenAd.pending = null }
    }

    @Test
    fun anAdThatFillsOnFirstOpenLetsTheHomeOpenAndShowsAtTheNextForeground() = holdingLoads { loads ->
        TestHost.reset().country = "ID"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (splash.application as MangaApplication).onMoveToForeground()
        // Idling lets the foreground move make its load request, so the list has an entry to
        // answer.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = Ad()
        // Answers the oldest held load with an Ad. The home must still open, and a later
        // showAppOpenAd must show that ad exactly once.
        loads.removeAt(0).onAdLoaded(ad)
        val home = home(splash, if (System.getProperty("ncb.start.country", "ID") == "ID") MainActivity::class.java else MainActivity2::class.java)
        (home.application as MangaApplication).showAppOpenAd(home, done)
        assertEquals(1, ad.shows)
    }

    @Test
    fun theFirstAdOfASessionIsShownOnceAndItsCloseDismissesTheLoadingDialog() = holdingLoads { loads ->
        TestHost.reset().apply { country = "ID"; firstOpenApp = false }
        // A plain activity is enough here: showAppOpenAd is called directly, with firstOpenApp off
        // so the launch is not treated as a first open.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val app = a.application as MangaApplication
        app.showAppOpenAd(a, done)
        shadowOf(Looper.getMainLooper()).idle()
        val ad = Ad()
        loads.removeAt(0).onAdLoaded(ad)
        // Fires the dismiss callback the app set on the ad. After idling, no LoadingDialogFragment
        // may remain.
        ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.supportFragmentManager.fragments.none { it is LoadingDialogFragment })
        // A second request in the same session must not show the ad again, so shows stays at 1.
        app.showAppOpenAd(a, done)
        assertEquals(1, ad.shows)
    }

    /** Started twice while a load is out, the fallback timer still waits its seven ticks, and it stops after them. */
    @Test
    fun theFallbackTimerStartsTheMainScreenOnceAfterSevenTicksAndStops() = holdingLoads {
        TestHost.reset()
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = a.application as MangaApplication
        val looper = shadowOf(Looper.getMainLooper())
        // Two calls while the load stays unanswered must still produce a single fallback.
        app.showAppOpenAd(a, done)
        app.showAppOpenAd(a, done)
        // At 4 s mainStartSent is still false, and by 7 s it is true, so the fallback fires
        // between the two.
        looper.idleFor(Duration.ofSeconds(4))
        assertFalse(app.mainStartSent)
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(app.mainStartSent)
        app.showAppOpenAd(a, done)
        looper.idleFor(Duration.ofSeconds(2))
        // Duration.ZERO as the next scheduled time means nothing is queued: a call made after the
        // timer fired leaves no timer running.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }
}
