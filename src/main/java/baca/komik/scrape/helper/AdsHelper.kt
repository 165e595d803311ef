/*
 * Loads and shows ads through the IronSource SDK: banners in a caller's FrameLayout, one
 * interstitial and one rewarded video, plus binding of a native ad into a NativeAdView. Every
 * banner method destroys the last banner, runs init for the BANNER unit, creates a new banner,
 * adds it to the container, attaches a listener and then loads it, so only the most recent banner
 * is tracked in bannerLayout. Interstitial methods share global SDK state. Each of them installs
 * its own InterstitialListener, which records readiness in SessionStore.interstitialReady and the
 * last successful show time in AppConfig.lastOpenAds. Rewarded and some banner outcomes are
 * reported by broadcasting Intents with fixed action strings, with no extras. When
 * AppUtils.isEnabled returns true, the banner and interstitial paths return early or go straight
 * to their fallback.
 */
package baca.komik.scrape.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import baca.komik.ncb.R

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

import app.config.AppConfig
import app.store.SessionStore

import app.util.AppUtils

/**
 * A process-wide single instance is reached through getInstance. The fields are shared by every
 * caller, so a banner loaded for one screen is destroyed by the next banner load from any screen.
 */
class AdsHelper {
    /**
     * Holds only the most recent banner created by any load method. resetBanner reads it to
     * destroy the previous one before it is overwritten.
     */
    private var bannerLayout: IronSourceBannerLayout? = null
    /**
     * The log tag used by every Log.d call in this class, including those made from inside the
     * listeners.
     */
    val tag = "AdsHelper_T"
    /**
     * Holds the wall-clock time in milliseconds of the last rewarded close that was handled. Only
     * onAdClosed in initRewardedVideoAds reads or writes it.
     */
    private var lastRewardTime = 0L

    companion object {
        const val CURRENT_BANNER = "current banner"
        private var instance: AdsHelper? = null
        /**
         * The instance is created lazily on the first call and returned on every call after that.
         */
        fun getInstance(): AdsHelper {
            if (instance == null) {
                instance = AdsHelper()
            }
            return instance!!
        }

    }

    /**
     * Called by every banner load method before createBanner. A null or already destroyed
     * bannerLayout skips the destroy step, so the first load and a repeated reset do not call
     * destroyBanner on an absent or dead banner. Init is then called for the BANNER unit with the
     * key from AppConfig.
     */
    private fun resetBanner(activity: Activity) {
        if(bannerLayout != null) {
            if(!bannerLayout!!.isDestroyed) {
                IronSource.destroyBanner(bannerLayout)
            }
        }

        IronSource.init(
            activity,
            AppConfig.getInstance(activity).ironAdsKey,
            IronSource.AD_UNIT.BANNER
        )
    }

    /**
     * A plain banner with no placement and no placeholder view. Its listener only logs, so the
     * caller gets no signal of success or failure.
     */
    fun loadBanner(
        bannerContainer: FrameLayout,
        activity: Activity,
        size: ISBannerSize
    ) {
        // When the check passes, the container is left untouched and no SDK call is made.
        if(AppUtils.isEnabled(activity)){
            return
        }

        // The previous banner is destroyed, and init for the BANNER unit runs, before createBanner.
        this.resetBanner(activity)

        bannerLayout = IronSource.createBanner(
            activity,
            size
        )

        // The width fills the container and the height follows the banner's own content, whatever
        // ISBannerSize was requested.
        val layoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // Index 0 makes the banner the first child. Any views the container already holds are
        // drawn after it and stay on top of it.
        bannerContainer.addView(bannerLayout, 0, layoutParam)

        // The listener is attached before IronSource.loadBanner, so the load callbacks are not
        // missed.
        bannerLayout!!.bannerListener = object: BannerListener {
            override fun onBannerAdLoaded() {
                Log.d(tag, "onBannerAdLoaded: ")
            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                Log.d(tag, "onBannerAdLoadFailed: ${error!!.errorMessage}")
            }

            override fun onBannerAdClicked() {
                Log.d(tag, "onBannerAdClicked: ")

            }

            override fun onBannerAdScreenPresented() {
                Log.d(tag, "onBannerAdScreenPresented: ")
            }

            override fun onBannerAdScreenDismissed() {
                Log.d(tag, "onBannerAdScreenDismissed: ")
            }

            override fun onBannerAdLeftApplication() {
                Log.d(tag, "onBannerAdLeftApplication: ")
            }
        }

        // Loaded without a placement name, unlike loadBannerWithShimmer.
        IronSource.loadBanner(bannerLayout)
    }

    /**
     * Shows a running shimmer placeholder until the banner loads. Only onBannerAdLoaded stops and
     * hides it, so after a load failure the shimmer stays visible and keeps running.
     */
    fun loadBannerWithShimmer(
        bannerContainer: FrameLayout,
        activity: Activity,
        size: ISBannerSize,
        shimmer: ShimmerFrameLayout,
        placement: String
    ){
        // When ads are skipped, the shimmer is stopped and removed from layout so no empty
        // placeholder remains.
        if(AppUtils.isEnabled(activity)){
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            return
        }

        // The shimmer starts before the SDK calls, so it covers the whole time the banner is
        // loading.
        shimmer.startShimmer()
        shimmer.visibility = View.VISIBLE

        if(placement == "LARGE_BANNER") {
            this.resetBanner(activity)
        } else {
            this.resetBanner(activity)
        }

        bannerLayout = IronSource.createBanner(
            activity,
            size
        )

        val layoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        bannerContainer.addView(bannerLayout, 0, layoutParam)

        bannerLayout!!.bannerListener = object: BannerListener {
            override fun onBannerAdLoaded() {
                Log.d(tag, "onBannerAdLoaded: ")
                shimmer.stopShimmer()
                shimmer.visibility = View.GONE

            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                Log.d(tag, "onBannerAdLoadFailed: ${error!!.errorMessage}")
            }

            override fun onBannerAdClicked() {
                Log.d(tag, "onBannerAdClicked: ")

            }

            override fun onBannerAdScreenPresented() {
                Log.d(tag, "onBannerAdScreenPresented: ")
            }

            override fun onBannerAdScreenDismissed() {
                Log.d(tag, "onBannerAdScreenDismissed: ")
            }

            override fun onBannerAdLeftApplication() {
                Log.d(tag, "onBannerAdLeftApplication: ")
            }
        }

        // The placement string is passed to the SDK here, so the caller's name selects the
        // placement used for this load.
        IronSource.loadBanner(bannerLayout, placement)
    }

    /**
     * Same flow as loadBannerWithShimmer, but any View can serve as the placeholder, which is only
     * shown or hidden. The result is also broadcast, so code that does not hold this object can
     * react to it.
     */
    fun loadBannerWithView(
        bannerContainer: FrameLayout,
        activity: Activity,
        size: ISBannerSize,
        shimmer: View,
        placement: String
    ){
        // The placeholder is hidden when ads are skipped. No broadcast is sent on this path.
        if(AppUtils.isEnabled(activity)){
            shimmer.visibility = View.GONE
            return
        }
        shimmer.visibility = View.VISIBLE

        this.resetBanner(activity)

        bannerLayout = IronSource.createBanner(
            activity,
            size
        )

        val layoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        bannerContainer.addView(bannerLayout, 0, layoutParam)

        bannerLayout!!.bannerListener = object: BannerListener {
            override fun onBannerAdLoaded() {
                Log.d(tag, "onBannerAdLoaded: ")
                shimmer.visibility = View.GONE
                // Each receiver registered for this action is notified after the placeholder is
                // hidden. The Intent carries no extras.
                val intent = Intent("ACTION_LOAD_BANNER_SUCCESS")
                activity.sendBroadcast(intent)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                Log.d(tag, "onBannerAdLoadFailed: ${error!!.errorMessage}")
                // On failure the placeholder is left visible. Only this broadcast tells listeners
                // that the load failed.
                val intent = Intent("ACTION_LOAD_BANNER_FAILED")
                activity.sendBroadcast(intent)
            }

            override fun onBannerAdClicked() {
                Log.d(tag, "onBannerAdClicked: ")

            }

            override fun onBannerAdScreenPresented() {
                Log.d(tag, "onBannerAdScreenPresented: ")
            }

            override fun onBannerAdScreenDismissed() {
                Log.d(tag, "onBannerAdScreenDismissed: ")
            }

            override fun onBannerAdLeftApplication() {
                Log.d(tag, "onBannerAdLeftApplication: ")
            }
        }

        IronSource.loadBanner(bannerLayout)
    }

    /**
     * Behaves like loadBannerWithView, except that when ads are skipped, adsLayout is hidden too.
     * No other path changes the visibility of adsLayout, so on load or failure it keeps whatever
     * state the caller gave it.
     */
    fun loadBannerWithLayout(
        bannerContainer: FrameLayout,
        activity: Activity,
        size: ISBannerSize,
        shimmer: View,
        adsLayout: View,
        placement: String
    ){
        // Hiding both views removes the whole ad area from layout when no banner will be loaded.
        if(AppUtils.isEnabled(activity)){
            shimmer.visibility = View.GONE
            adsLayout.visibility = View.GONE
            return
        }
        // Only the placeholder is shown here. adsLayout must already be visible for the banner to
        // appear.
        shimmer.visibility = View.VISIBLE

        this.resetBanner(activity)

        bannerLayout = IronSource.createBanner(
            activity,
            size
        )

        val layoutParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        bannerContainer.addView(bannerLayout, 0, layoutParam)

        bannerLayout!!.bannerListener = object: BannerListener {
            override fun onBannerAdLoaded() {
                Log.d(tag, "onBannerAdLoaded: ")
                shimmer.visibility = View.GONE
                val intent = Intent("ACTION_LOAD_BANNER_SUCCESS")
                activity.sendBroadcast(intent)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                Log.d(tag, "onBannerAdLoadFailed: ${error!!.errorMessage}")
                val intent = Intent("ACTION_LOAD_BANNER_FAILED")
                activity.sendBroadcast(intent)
            }

            override fun onBannerAdClicked() {
                Log.d(tag, "onBannerAdClicked: ")

            }

            override fun onBannerAdScreenPresented() {
                Log.d(tag, "onBannerAdScreenPresented: ")
            }

            override fun onBannerAdScreenDismissed() {
                Log.d(tag, "onBannerAdScreenDismissed: ")
            }

            override fun onBannerAdLeftApplication() {
                Log.d(tag, "onBannerAdLeftApplication: ")
            }
        }

        IronSource.loadBanner(bannerLayout)
    }

    /**
     * The init event is logged before the skip check, so it is counted for every user. Later,
     * SessionStore's interstitialReady flag is set true when an interstitial is ready and false when
     * loading fails.
     */
    fun initFullScreenAds(activity: Activity) {
        // The log records the result of the skip check for this activity.
        Log.d(tag, "initFullScreenAds: ${AppUtils.isEnabled(activity)}")
        val fba = FirebaseAnalytics.getInstance(activity)
        fba.logEvent(
            "EVENT_INIT_INTER_ADS",
            null
        )
        if(AppUtils.isEnabled(activity)){
            return
        }

        val ironAdsKey = AppConfig.getInstance(activity).ironAdsKey

        // The SDK is initialised for the INTERSTITIAL unit only. Banner and rewarded units are
        // initialised separately by their own paths.
        IronSource.init(activity, ironAdsKey, IronSource.AD_UNIT.INTERSTITIAL)

        // The listener is set before loadInterstitial, so the ready or failed callback of that
        // first load reaches it. A later call to a show method replaces this listener.
        IronSource.setInterstitialListener(object: InterstitialListener {
            override fun onInterstitialAdReady() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INIT_INTER_ADS_SUCCESS",
                    null
                )
                Log.d(tag, "onInterstitialAdReady: ")
                SessionStore.interstitialReady = true
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INIT_INTER_ADS_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdLoadFailed: ${error!!.errorMessage}")
                // error is already non-null after the previous line, so errorCode is read without
                // another null assertion.
                Log.d(tag, "onInterstitialAdLoadFailed: 2 ${error.errorCode}")

                SessionStore.interstitialReady = false
            }

            override fun onInterstitialAdOpened() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_OPENED",
                    null
                )
                Log.d(tag, "onInterstitialAdOpened: ")
            }

            override fun onInterstitialAdClosed() {
                Log.d(tag, "onInterstitialAdClosed: ")
                // A closed interstitial is used up, so a new one is requested right away and the
                // next show has an ad ready.
                IronSource.loadInterstitial()
            }

            override fun onInterstitialAdShowSucceeded() {
                Log.d(tag, "onInterstitialShowSucceeded initFullScreenAds: ")
                // Stores the show time in milliseconds, using the activity's baseContext to get
                // AppConfig.
                AppConfig.getInstance(activity.baseContext).lastOpenAds = System.currentTimeMillis()
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_SHOW_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdShowFailed initFullScreenAds: ${error!!.errorMessage}")
            }

            override fun onInterstitialAdClicked() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_CLICKED",
                    null
                )
                Log.d(tag, "onInterstitialAdClicked: ")
            }

        })
        // Starts the first load. Its result arrives later through the listener above.
        IronSource.loadInterstitial()
    }

    /**
     * Unlike the banner and interstitial paths, this never skips ads. The outcome is
     * reported by broadcast: NOT_AVAILABLE when no ad is available or showing fails,
     * ACTION_REWARDED_VIDEO on click, and ACTION_REWARD_CLOSE on close.
     */
    fun initRewardedVideoAds(activity: Activity) {
        // Uses the same key that the banner and interstitial units take from AppConfig.
        val ironAdsKey = AppConfig.getInstance(activity).ironAdsKey
        IronSource.init(activity, ironAdsKey, IronSource.AD_UNIT.REWARDED_VIDEO)
        // This LevelPlay listener receives all events of every rewarded show, including those
        // started by showCurrentRewardedVideoAds.
        IronSource.setLevelPlayRewardedVideoListener(object : LevelPlayRewardedVideoListener {
            override fun onAdAvailable(adInfo: AdInfo?) {
                Log.d(tag, "onAdAvailable: ")
            }

            override fun onAdUnavailable() {
                Log.d(tag, "onAdUnavailable: ")

                // The same action is sent here and on a failed show, so a receiver cannot tell the
                // two cases apart.
                val intent = Intent("ACTION_REWARDED_VIDEO_NOT_AVAILABLE")
                activity.sendBroadcast(intent)

            }

            override fun onAdOpened(adInfo: AdInfo?) {
                Log.d(tag, "onAdOpened: ")
            }

            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                Log.d(tag, "onAdShowFailed: ")

                val intent = Intent("ACTION_REWARDED_VIDEO_NOT_AVAILABLE")
                activity.sendBroadcast(intent)
            }

            override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
                val intent = Intent("ACTION_REWARDED_VIDEO")
                activity.sendBroadcast(intent)

                val fba = FirebaseAnalytics.getInstance(activity)
                fba.logEvent(
                    "EVENT_REWARD_ADS_CLICKED",
                    null
                )

                Log.d(tag, "onAdClicked: rewarded")
            }

            // Only analytics records the reward. No broadcast is sent, so receivers learn of
            // completion only through the close or click actions.
            override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                Log.d(tag, "onAdRewarded: ")

                val fba = FirebaseAnalytics.getInstance(activity)
                fba.logEvent(
                    "EVENT_REWARD_ADS_REWARDED",
                    null
                )
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                Log.d(tag, "onAdClosed: ")
                // lastRewardTime starts at 0, so the first close always passes. Example: closes at
                // 100000 ms and 105000 ms differ by 5000, which is not above 10000, so the second
                // is dropped. The field changes only when a close is handled, so dropped closes
                // never extend the window.
                // ignore close events that arrive within 10 seconds of the last handled one
                if(System.currentTimeMillis() - lastRewardTime > 10000) {
                    // this@AdsHelper is needed because a bare this inside the object expression
                    // refers to the listener, not to AdsHelper.
                    this@AdsHelper.lastRewardTime = System.currentTimeMillis()
                    val intent = Intent("ACTION_REWARD_CLOSE")
                    activity.sendBroadcast(intent)

                    val fba = FirebaseAnalytics.getInstance(activity)
                    fba.logEvent(
                        "EVENT_REWARD_ADS_CLOSE",
                        null
                    )
                }
            }

        })
        // The load is started after the listener is set, so its availability callbacks are
        // delivered to it.
        IronSource.loadRewardedVideo()
    }

    /**
     * Shows the interstitial for the INTER_MANGA_ACTIVITY placement at once when one is ready.
     * When none is ready, it only requests a load and shows nothing on this call.
     */
    fun showCurrentInterstitialAds(activity: Activity) {
        if(AppUtils.isEnabled(activity)){
            return
        }

        Log.d(tag, "showCurrentInterstitialAds: check inter ${IronSource.isInterstitialReady()}")
        if(IronSource.isInterstitialReady()) {
            val placement = "INTER_MANGA_ACTIVITY"
            if(IronSource.isInterstitialPlacementCapped(placement)) {
                IronSource.isInterstitialPlacementCapped(placement)
            } else {
                IronSource.showInterstitial(placement)
            }
        } else {
            // This load prepares an ad for a later call; this call shows no ad.
            IronSource.loadInterstitial()
        }

        // Installed after the show or load request and replaces whichever interstitial listener
        // was set before. Its callbacks mirror those in initFullScreenAds, apart from the log text
        // and the missing errorCode log.
        IronSource.setInterstitialListener(object: InterstitialListener {
            override fun onInterstitialAdReady() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INIT_INTER_ADS_SUCCESS",
                    null
                )
                Log.d(tag, "onInterstitialAdReady: ")
                SessionStore.interstitialReady = true
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INIT_INTER_ADS_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdLoadFailed: ${error!!.errorMessage}")
                SessionStore.interstitialReady = false
            }

            override fun onInterstitialAdOpened() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_OPENED",
                    null
                )
                Log.d(tag, "onInterstitialAdOpened: ")
            }

            override fun onInterstitialAdClosed() {
                Log.d(tag, "onInterstitialAdClosed: ")
                IronSource.loadInterstitial()
            }

            override fun onInterstitialAdShowSucceeded() {
                Log.d(tag, "onInterstitialShowSucceeded showCurrent: ")
                // Like initFullScreenAds, this goes through baseContext to get AppConfig.
                AppConfig.getInstance(activity.baseContext).lastOpenAds = System.currentTimeMillis()
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_SHOW_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdShowFailed showCurrent: ${error!!.errorMessage}")
            }

            override fun onInterstitialAdClicked() {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "EVENT_INTER_ADS_CLICKED",
                    null
                )
                Log.d(tag, "onInterstitialAdClicked: ")
            }

        })
    }

    /**
     * Starts the intent after the interstitial closes or fails to show. When ads are skipped, no
     * interstitial is ready or the placement is capped, it starts the intent at once.
     */
    fun showInterstitialOrStartIntent(intent: Intent, context: Context) {

        // With ads skipped, the intent starts at once and no SDK call or listener change is made.
        if (AppUtils.isEnabled(context)) {
            context.startActivity(intent)
            return
        }

        Log.d(tag, "showCurrentInterstitialAds: check inter ${IronSource.isInterstitialReady()}")
        if(IronSource.isInterstitialReady()) {
            val placement = "INTER_MANGA_ACTIVITY"
            if(IronSource.isInterstitialPlacementCapped(placement)) {
                // Capped placement: the intent starts at once and no ad is shown.
                context.startActivity(intent)
            } else {
                // The intent is not started here. It starts later from onInterstitialAdClosed or
                // onInterstitialAdShowFailed below.
                IronSource.showInterstitial(placement)
            }
        } else {
            // The load prepares an ad for the next navigation. The user is not kept waiting for
            // it.
            IronSource.loadInterstitial()
            context.startActivity(intent)
        }

        // This listener stays installed until another setInterstitialListener call replaces it. So
        // if a later interstitial closes or fails to show, the intent captured here is started
        // again.
        IronSource.setInterstitialListener(object: InterstitialListener {
            override fun onInterstitialAdReady() {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "EVENT_INIT_INTER_ADS_SUCCESS",
                    null
                )
                Log.d(tag, "onInterstitialAdReady: ")
                SessionStore.interstitialReady = true
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "EVENT_INIT_INTER_ADS_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdLoadFailed Intent: ${error!!.errorMessage}")
                SessionStore.interstitialReady = false
            }

            override fun onInterstitialAdOpened() {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "EVENT_INTER_ADS_OPENED",
                    null
                )
                Log.d(tag, "onInterstitialAdOpened: ")
            }

            override fun onInterstitialAdClosed() {
                Log.d(tag, "onInterstitialAdClosed: ")
                IronSource.loadInterstitial()
                // A new load is requested before the intent starts, so the next call can find an
                // ad ready.
                context.startActivity(intent)
            }

            override fun onInterstitialAdShowSucceeded() {
                Log.d(tag, "onInterstitialShowSucceeded Intent: ")
                // Unlike the other two listeners, this one passes context straight to AppConfig
                // and does not go through baseContext.
                AppConfig.getInstance(context).lastOpenAds = System.currentTimeMillis()
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "EVENT_INTER_ADS_SHOW_FAILED",
                    null
                )
                Log.d(tag, "onInterstitialAdShowFailed Intent: ${error!!.errorMessage}")
                // A failed show still sends the user on, so navigation never depends on the ad
                // showing.
                context.startActivity(intent)
            }

            override fun onInterstitialAdClicked() {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "EVENT_INTER_ADS_CLICKED",
                    null
                )
                Log.d(tag, "onInterstitialAdClicked: ")
            }

        })
    }

    /**
     * The availability check is only logged. showRewardedVideo is called with a null placement
     * either way, and when no ad can be shown, the outcome arrives through the listener from
     * initRewardedVideoAds as the NOT_AVAILABLE broadcast.
     */
    fun showCurrentRewardedVideoAds(context: Context) {
        Log.d(tag, "showCurrentRewardedVideoAds: ${IronSource.isRewardedVideoAvailable()}")
        IronSource.showRewardedVideo(null)
    }

    /**
     * Each asset is bound in its own try block. A missing view or a null asset then skips only
     * that asset, and the others are still bound and registered.
     */
    fun bindNativeAd(adView: NativeAdView, ad: NativeAd) {
        try {
            val adTitle =
                adView.findViewById<TextView>(R.id.nativeAdSmallTitle)
            adTitle.text = ad.headline
            adView.headlineView = adTitle
        } catch (e: Exception) {
        }
        try {
            val adAdvertiser =
                adView.findViewById<TextView>(R.id.nativeAdSmallName)
            adAdvertiser.text = ad.advertiser
            adView.advertiserView = adAdvertiser
        } catch (e: Exception) {
        }
        try {
            val adIcon =
                adView.findViewById<ImageView>(R.id.nativeAdSmallImage)
            // An ad with no icon throws here. The catch leaves the icon view empty and iconView
            // unset.
            adIcon.setImageDrawable(ad.icon!!.drawable)
            adView.iconView = adIcon
        } catch (e: Exception) {
        }
        try {
            val adMedia =
                adView.findViewById<MediaView>(R.id.nativeAdSmallMedia)
            adView.mediaView = adMedia
            // ImageView children that the SDK later adds to the MediaView get adjustViewBounds, so
            // the image keeps its aspect ratio inside the view bounds.
            adMedia.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        } catch (e: Exception) {
        }
        // This lookup is outside any try, and callToActionView is registered whatever the store
        // text turns out to be.
        val button =
            adView.findViewById<AppCompatButton>(R.id.nativeAdSmallButton)
        adView.callToActionView = button
        try {
            // A null store throws and is only logged, so the button keeps its label from the
            // layout. An empty store uses the fixed fallback label instead.
            if (ad.store!!.isNotEmpty()) {
                button.text = ad.store
            } else {
                button.text = "Cài đặt"
            }
        } catch (e: Exception) {
            Log.d(
                this@AdsHelper.tag,
                "displayBigNativeAd: ex " + e.message
            )
        }
        try {
            val adDesc =
                adView.findViewById<TextView>(R.id.nativeAdSmallDesc)
            adDesc.text = ad.body
            adView.bodyView = adDesc
        } catch (e: Exception) {
        }
        // Called last, so the ad is attached after every asset view above has been registered on
        // adView.
        adView.setNativeAd(ad)
    }
}
