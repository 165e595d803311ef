/*
 * Calls AdsHelper's banner, interstitial, native and rewarded-video entry points on a bare
 * Activity. It checks the views AdsHelper changes, the activities it starts and the broadcasts it
 * sends. The IronSource flags testFill and testCapped control whether interstitials fill and
 * whether a placement is capped, and they are reset in finally so other tests see the defaults.
 * Outcomes that arrive through callbacks or broadcasts are checked only after the main looper
 * idles.
 */
package baca.komik.scrape.helper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.activitys.SettingActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AdsHelper over the ad stand-ins, which never fill. */
@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    private val ads = AdsHelper.getInstance()
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Action of the newest broadcast recorded by the application's shadow.
     */
    private fun lastBroadcast(a: Activity) = shadowOf(a.application).broadcastIntents.last().action

    @Test
    fun bannerIsRequestedForFreeUsersAndSkippedForPremium() {
        val config = TestHost.reset()
        val a = activity()
        val container = FrameLayout(a)
        val placeholder = View(a)
        // For a free user a banner layout is added to the container. When it fails, the
        // placeholder stays visible and the load-failed action is broadcast.
        ads.loadBannerWithView(container, a, ISBannerSize.LARGE, placeholder, "LARGE_BANNER")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(container.getChildAt(0) is IronSourceBannerLayout)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals("ACTION_LOAD_BANNER_FAILED", lastBroadcast(a))
        // As premium, a second call adds no second banner (still one child) and hides the
        // placeholder.
        config.isPremium = true
        ads.loadBannerWithView(container, a, ISBannerSize.LARGE, placeholder, "LARGE_BANNER")
        assertEquals(1, container.childCount)
        assertEquals(View.GONE, placeholder.visibility)
    }

    @Test
    fun screenBehindAnInterstitialOpensOnceWhenNoAdFills() {
        TestHost.reset()
        val a = activity()
        val screen = Intent(a, SettingActivity::class.java)
        ads.showInterstitialOrStartIntent(screen, a)
        shadowOf(Looper.getMainLooper()).idle()
        // The screen must start exactly once, so a second read finds nothing.
        assertEquals(screen, shadowOf(a).nextStartedActivity)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** The screen opens once: at once while an interstitial loads, when the placement is capped, and after the ad closes. */
    @Test
    fun screenBehindAFillingInterstitialOpensOnceLoadingCappedOrShown() {
        TestHost.reset()
        val a = activity()
        val screen = Intent(a, SettingActivity::class.java)
        IronSource.testFill = true
        try {
            // None ready, so one loads; one ready but capped; one shown and closed, whose reload fails.
            for ((capped, reloadFills) in listOf(false to true, true to true, false to false)) {
                IronSource.testCapped = capped
                // testFill is switched after the call, so it governs the reload that follows this
                // round rather than the ad this call uses.
                ads.showInterstitialOrStartIntent(screen, a)
                IronSource.testFill = reloadFills
                shadowOf(Looper.getMainLooper()).idle()
                // Every round must start the screen once and only once.
                assertEquals(screen, shadowOf(a).nextStartedActivity)
                assertNull(shadowOf(a).nextStartedActivity)
            }
        } finally {
            IronSource.testFill = false
            IronSource.testCapped = false
        }
    }

    @Test
    fun nativeAdAssetsAreBoundIntoTheAdView() {
        TestHost.reset()
        val a = activity()
        val view = a.layoutInflater.inflate(R.layout.native_ads_view_small, null) as NativeAdView
        // A native ad with an empty store and no icon. The call-to-action text asserted below is
        // not one this ad supplies.
        ads.bindNativeAd(view, object : NativeAd() {
            override fun getHeadline() = "Headline"
            override fun getAdvertiser() = "Advertiser"
            override fun getIcon(): Image? = null
            override fun getStore() = ""
            override fun getBody() = "Body"
        })
        assertEquals("Headline", (view.headlineView as TextView).text)
        assertEquals("Body", (view.bodyView as TextView).text)
        assertEquals("Cài đặt", (view.callToActionView as TextView).text)
    }

    @Test
    fun rewardedVideoReportsThatNoneIsAvailable() {
        TestHost.reset()
        val a = activity()
        // Initialises and then shows with no video loaded, and the outcome is reported by
        // broadcast.
        ads.initRewardedVideoAds(a)
        ads.showCurrentRewardedVideoAds(a)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ACTION_REWARDED_VIDEO_NOT_AVAILABLE", lastBroadcast(a))
    }
}
