/*
 * Ties an app-open ad to app startup. The application watches activity and process lifecycles,
 * remembers the last started activity, and on each return to the foreground asks AppOpenAdManager
 * to show a cached ad or load a new one. A one-time "ACTION_START_MAIN" broadcast, guarded by
 * mainStartSent, goes out from whichever path gets there first: the AppUtils.isEnabled check, a
 * load failure, a load that is kept rather than shown, an activity stop, or the SecondTimer ticks.
 * A LoadingDialogFragment may be shown while waiting; it is dismissed on activity stop, on ad
 * dismiss, on a failed show or on a failed load.
 */
package baca.komik.ncb.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import dialog.LoadingDialogFragment
import app.config.AppConfig
import app.store.SessionStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.ironsource.sdk.controller.ControllerActivity
import java.util.Date
import app.util.AppUtils

class MangaApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    val logTag = "MoviePandaApplication_T"
    /**
     * Only this class can set it; it becomes true with the first broadcast and is never reset
     * here, so the broadcast goes out at most once per process.
     */
    var mainStartSent = false
        private set
    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Null until the first activity starts and never cleared afterwards; every !! use throws if a
     * broadcast path runs before any activity has started.
     */
    private var currentActivity: Activity? = null
    private lateinit var loadingDialogFragment: LoadingDialogFragment
    /**
     * Kept alongside isAdded because show() commits its transaction asynchronously, so isAdded can
     * still be false just after show() is called.
     */
    private var loadingDialogShown = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is on screen its own full-screen activity starts, and skipping it keeps
        // currentActivity on the app's activity.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Any activity stop also releases the main screen; the broadcast is sent from
        // currentActivity, not from the stopped activity.
        if (!mainStartSent) {
            mainStartSent = true
            currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
        }
        try {
            // dismiss() can throw once state has been saved, and that exception is swallowed.
            if (loadingDialogFragment.isAdded || loadingDialogFragment.isStateSaved || loadingDialogShown) {
                loadingDialogShown = false
                loadingDialogFragment.dismiss()
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        MobileAds.initialize(this) { onAdsInitialized(it) }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
        loadingDialogFragment = LoadingDialogFragment()
    }

    /**
     * Fires when the process comes to the foreground; nothing is shown while no activity has been
     * recorded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (currentActivity != null) {
            appOpenAdManager.showAd(currentActivity!!)
        }
    }

    fun showAppOpenAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfReady(activity, onShowAdCompleteListener)
    }

    inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false
        var isShowing = false
        private var loadTimeMillis: Long = 0

        /**
         * When AppUtils.isEnabled returns true, nothing is loaded: the main screen is released
         * once and the timer stops. Otherwise at most one load is in flight, and none starts while
         * a fresh ad is cached.
         */
        fun loadAd(context: Context) {
            if (AppUtils.isEnabled(context)) {
                if (!mainStartSent) {
                    mainStartSent = true
                    currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
                }
                mainHandler.removeCallbacks(secondTimer)
                return
            }
            if (isLoading || isAdAvailable) {
                return
            }
            isLoading = true
            val request = AdRequest.Builder().build()
            // The callback receives the manager and the application so it can store the ad and
            // reach currentActivity.
            AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AdLoadCallback(context, this@AppOpenAdManager, this@MangaApplication))
        }

        /**
         * With hours = 4 the limit is 14,400,000 ms, so an ad loaded 3h59m ago counts and one
         * loaded exactly 4h ago does not.
         */
        private fun isLoadedWithinHours(hours: Long): Boolean {
            val dateDifference = Date().time - loadTimeMillis;
            return dateDifference < hours * 3600000
        }

        private val isAdAvailable: Boolean
            get() = appOpenAd != null && isLoadedWithinHours(4)

        fun showAd(activity: Activity) {
            showAdIfReady(activity, NoOpCompleteListener())
        }

        fun showAdIfReady(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // The cast to FragmentActivity throws for other activity types, and the catch swallows
            // it.
            if (activity !is ControllerActivity) {
                try {
                    if (!loadingDialogFragment.isAdded) {
                        // The dialog is shown only when canShowAds() returns false and it is not
                        // already added.
                        if (!AppConfig.getInstance(activity).canShowAds()) {
                            loadingDialogFragment.show((activity as FragmentActivity).supportFragmentManager, LoadingDialogFragment().getTag())
                            loadingDialogShown = true
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
            // A call made while an ad is showing returns without notifying its listener.
            if (isShowing) {
                return
            }
            // With no usable ad, the listener is notified at once, a load starts, and the timer
            // restarts from its current count.
            if (!isAdAvailable) {
                // Removing before posting keeps a single chain of ticks running.
                mainHandler.removeCallbacks(secondTimer)
                mainHandler.post(secondTimer)
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity)
                return
            }
            // Both outcomes discard the ad, so each ad is shown once; they also reset isShowing,
            // dismiss the dialog, notify the listener and start loading the next ad.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowing = false
                    try {
                        if (loadingDialogFragment.isAdded || loadingDialogFragment.isStateSaved || loadingDialogShown) {
                            loadingDialogShown = false
                            loadingDialogFragment.dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowing = false
                    try {
                        if (loadingDialogFragment.isAdded || loadingDialogFragment.isStateSaved || loadingDialogShown) {
                            loadingDialogShown = false
                            loadingDialogFragment.dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }
            // Set before show() so the ad activity's start does not replace currentActivity and
            // repeat calls return early.
            isShowing = true
            appOpenAd!!.show(activity)
        }

        private inner class AdLoadCallback internal constructor(private val context: Context, private val manager: AppOpenAdManager, private val app: MangaApplication) : AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                // Only the first load of a session, with ads allowed and not on first open, shows
                // the ad at once and marks the session loaded. Every other branch keeps the ad for
                // a later show.
                if (!SessionStore.getInstance()!!.getLoaded()) {
                    if (AppUtils.isVietnamOrIndonesia(context)) {
                        if (!AppConfig.getInstance(context).firstOpenApp) {
                            manager.appOpenAd = ad
                            manager.isLoading = false
                            manager.loadTimeMillis = Date().time
                            // Shows on the last started activity, which may not be the one that
                            // triggered the load.
                            manager.showAd(app.currentActivity!!)
                            mainHandler.removeCallbacks(secondTimer)
                            SessionStore.getInstance()!!.setLoaded(true)
                        } else {
                            manager.appOpenAd = ad
                            manager.isLoading = false
                            manager.loadTimeMillis = Date().time
                            mainHandler.removeCallbacks(secondTimer)
                            // On first open the ad is cached rather than shown, and the main
                            // screen is released instead.
                            if (!mainStartSent) {
                                mainStartSent = true
                                currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
                            }
                        }
                    } else {
                        manager.appOpenAd = ad
                        manager.isLoading = false
                        manager.loadTimeMillis = Date().time
                        mainHandler.removeCallbacks(secondTimer)
                        if (!mainStartSent) {
                            mainStartSent = true
                            currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
                        }
                    }
                } else {
                    // Once the session is marked loaded, each new ad is only cached and the timer
                    // stopped.
                    manager.appOpenAd = ad
                    manager.isLoading = false
                    manager.loadTimeMillis = Date().time
                    mainHandler.removeCallbacks(secondTimer)
                }
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing isLoading lets the next loadAd retry; any ad already cached is left in
                // place.
                manager.isLoading = false
                if (!mainStartSent) {
                    mainStartSent = true
                    currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
                }
                mainHandler.removeCallbacks(secondTimer)
                try {
                    if (loadingDialogFragment.isAdded || loadingDialogFragment.isStateSaved || loadingDialogShown) {
                        loadingDialogShown = false
                        loadingDialogFragment.dismiss()
                    }
                } catch (ignore: Exception) {
                }
            }
        }

        /**
         * Used by showAd for foreground shows that need no follow-up action.
         */
        private inner class NoOpCompleteListener : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
            }
        }
    }

    /**
     * Bound to the main looper, so timer ticks run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val secondTimer = SecondTimer()
    /**
     * Never reset in this class, so it keeps counting across restarts of the timer.
     */
    private var elapsedSeconds = 0

    // Ticks once per second; after 7 seconds starts the main screen if that has not happened yet.
    inner class SecondTimer : Runnable {
        /**
         * A post runs the first tick at once. For example, with the count at 0, ticks come at 0s,
         * 1s, … and the seventh tick, about six seconds after the post, sends the broadcast if it
         * has not been sent.
         */
        override fun run() {
            elapsedSeconds++
            mainHandler.postDelayed(this, 1000)
            // Reposting before the check matters: at the seventh tick, or the first tick of a later
            // start, removeCallbacks cancels the run just queued, so the timer stops there. Any
            // other path that removes secondTimer stops it earlier.
            if (elapsedSeconds >= 7) {
                if (!mainStartSent) {
                    mainStartSent = true
                    currentActivity!!.sendBroadcast(Intent("ACTION_START_MAIN"))
                }
                mainHandler.removeCallbacks(this)
            }
        }

    }

    /**
     * Notified once per showAdIfReady call on every path except the early return while an ad is
     * already showing.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * Callback for MobileAds.initialize; the status is not used.
     */
    private fun onAdsInitialized(status: InitializationStatus) {
    }
}
