/*
 * Runs the launch screen, which waits for two independent signals before opening home.
 * configLoaded comes from a successful config download. mainStarted comes from MangaApplication's
 * ACTION_START_MAIN broadcast or, when that was already sent in this process, from the app-open
 * ad's completion. Each signal calls openHome, which goes on only when both are set, so whichever
 * arrives last opens home and finishes the splash. A failed download shows the force-start dialog,
 * which gets this activity as its SplashCallback, and onSplashDone runs the download again.
 */
package baca.komik.ncb.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.ConfigApi
import app.api.CountryApi
import app.binding.SplashBinding
import app.callback.SplashCallback
import app.config.AppConfig
import app.config.SessionState
import app.store.SessionStore
import app.util.AppConstants
import app.util.AppUtils
import baca.komik.ncb.application.MangaApplication
import baca.komik.ncb.fmanga.MainActivity2
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.JsonHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Launcher. Fetches the country and the remote config, then opens the home screen once
 * MangaApplication sends ACTION_START_MAIN (after its app-open ad, or when there is none).
 */
class SplashActivity : AppCompatActivity(), SplashCallback {

    private lateinit var binding: SplashBinding
    private val disposables = CompositeDisposable()
    /**
     * Both flags must be true before openHome proceeds; they are written on the main thread, from
     * the observeOn handler, the receiver or the ad listener.
     */
    private var configLoaded = false
    private var mainStarted = false

    // Stays registered while the splash is stopped under an app-open ad; removed in onDestroy.
    private val startMainReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainStarted = true
            openHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before loadConfig starts, so a broadcast sent while the download runs is
        // received; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        registerReceiver(startMainReceiver, IntentFilter(AppConstants.ACTION_START_MAIN), Context.RECEIVER_NOT_EXPORTED)
        binding.animationView.playAnimation()
        // ACTION_START_MAIN comes once per process: a later launch waits for the app-open ad instead.
        val app = application as MangaApplication
        if (app.mainStartSent) {
            // The ad's completion takes the broadcast's place here; openHome still waits for
            // configLoaded.
            app.showAppOpenAd(this, object : MangaApplication.OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                    mainStarted = true
                    openHome()
                }
            })
        }
        loadConfig()
    }

    /**
     * Starts a fresh download, whose success again calls openHome.
     */
    override fun onSplashDone() {
        loadConfig()
    }

    /**
     * The config request starts only after the country request succeeds, so a country failure also
     * skips the config and reaches the error branch. A body that is not a JSON object throws in
     * map and lands there too. Requests run on the io scheduler and the handlers on the main
     * thread.
     */
    private fun loadConfig() {
        // The country is kept even when the config fails, for the home that the force-start dialog opens.
        disposables.add(CountryApi.getInstance().fetchCountry()
            .doOnSuccess { AppConfig.getInstance(this).country = it.get("countryCode").asString }
            .flatMap { ConfigApi.getInstance().fetchConfig() }
            .map { JsonParser.parseString(it.string()).asJsonObject }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                saveConfig(config)
                AdsHelper.getInstance().initRewardedVideoAds(this)
                configLoaded = true
                openHome()
            }, {
                Log.e(SplashLogTags.splashActivityTag, "loadConfig: ", it)
                // configLoaded stays false after a failure, so home cannot open from this attempt
                // even if mainStarted is already set.
                AppUtils.showForceStartDialog(this, this)
            }))
    }

    /**
     * Each key is read with get(...).asX, so each must be present with the right type, since a
     * missing key gives null here. The current server goes to SessionState, the domains, ad
     * settings and user-agent settings to AppConfig, and the old domains to SessionStore.
     */
    private fun saveConfig(config: JsonObject) {
        val appConfig = AppConfig.getInstance(this)
        SessionState.domain = config.get(AppConstants.CURRENT_SERVER_KEY).asString
        appConfig.currentDomainBacakomik = config.get(AppConstants.DOMAIN_BACAKOMIK_KEY).asString
        appConfig.currentDomainKomikindo = config.get(AppConstants.DOMAIN_KOMIKINDO_KEY).asString
        appConfig.currentDomainKomiku = config.get(AppConstants.DOMAIN_KOMIKU_KEY).asString
        appConfig.timeToShowAds = config.get(AppConstants.TIME_TO_SHOW_ADS_KEY).asLong
        appConfig.maxSizeBitmap = config.get(AppConstants.MAX_SIZE_BITMAP_KEY).asLong
        appConfig.timeToReloadNative = config.get(AppConstants.TIME_TO_RELOAD_ADS_KEY).asLong
        appConfig.typeAds = config.get(AppConstants.ADS_TYPE_KEY).asString
        appConfig.ironAdsKey = config.get(AppConstants.IRON_KEY_PREF).asString
        appConfig.showReward = config.get(AppConstants.SHOW_REWARD_KEY).asBoolean
        appConfig.useConfigUserAgent = config.get(AppConstants.USE_CONFIG_USER_AGENT_KEY).asBoolean
        appConfig.configUserAgent = config.get(AppConstants.CONFIG_USER_AGENT_KEY).asString
        appConfig.putBoolean2(AppConstants.SHOW_LOCK_CHAP_KEY, config.get(AppConstants.SHOW_LOCK_CHAP_KEY).asBoolean)
        // Each source's entry is turned back into JSON text with toString and parsed as a string
        // list, e.g. ["a.net","b.net"] gives two old domains.
        val oldDomains = config.getAsJsonObject(AppConstants.OLD_DOMAIN_JSON_KEY)
        val store = SessionStore.getInstance()!!
        store.setOldDomainsBacakomik(JsonHelper.parseStringList(oldDomains.get(AppConstants.BACAKOMIK_SOURCE).toString()))
        store.setOldDomainsKomikindo(JsonHelper.parseStringList(oldDomains.get(AppConstants.KOMIKINDO_SOURCE).toString()))
        store.setOldDomainsKomiku(JsonHelper.parseStringList(oldDomains.get("komiku").toString()))
        // The new-app banner appears only when the flag is true; the same package name is shown
        // and opened in the store on tap.
        if (config.get(AppConstants.SHOW_NEW_APP_KEY).asBoolean) {
            val newApp = config.get(AppConstants.PACKAGE_NEW_APP_KEY).asString
            binding.tvLinkApp.text = newApp
            binding.llShowLinkApp.visibility = View.VISIBLE
            binding.llShowLinkApp.setOnClickListener { AppUtils.openMarketApp(this, newApp) }
        }
    }

    private fun openHome() {
        // isFinishing makes a signal that arrives after home was launched return here, so home is
        // never started twice.
        if (!configLoaded || !mainStarted || isFinishing) {
            return
        }
        val home = if (AppUtils.isVietnamOrIndonesia(this)) MainActivity::class.java else MainActivity2::class.java
        startActivity(Intent(this, home))
        finish()
    }

    override fun onDestroy() {
        unregisterReceiver(startMainReceiver)
        // Clearing disposes a download still running, so it cannot call back into a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
