/*
 * Keeps app settings in one private SharedPreferences file named "settings" and exposes each
 * setting as a typed property. Each getter returns a fixed default until a value is stored, and
 * each setter writes through the androidx edit extension. Generic put and get helpers reach the
 * same file with keys the caller supplies. webConfig and configCurrentServer share one key from
 * the companion, and webConfig falls back to SessionState.domain while nothing is stored under it.
 * getInstance hands out one shared object, built from the context of the first call.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AppConfig(context: Context) {

    /**
     * Opened once per AppConfig. Android returns the same SharedPreferences object for the same
     * file name within a process, so separate instances still see each other's writes.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "settings",
        Context.MODE_PRIVATE
    )

    /* -------------------- KEY -------------------- */

    private val keyConfigUserAgent = "KEY_CONGIG_USER_AGNET"
    /**
     * The stored key strings do not match the property names. Editing any string here loses access
     * to values already saved under the old one.
     */
    private val keyCurrentDomainBacakomik = "KEY_CURRENT_DOMAIN_QQ"
    private val keyCurrentDomainKomikindo = "KEY_CURRENT_DOMAIN_NETTRUYEN"
    private val keyCurrentDomainKomiku = "KEY_CURRENT_DOMAIN_KOMIKU"
    private val keyCurrentLink = "KEY_CURRENT_LINK"
    private val keyCountry = "KEY_COUNTRY"
    private val keyFirstOpenApp = "KEY_FIRST_OPEN_APP"
    private val keyTimeShowRateDialog = "KEY_TIME_SHOW_RATE_DIALOG"
    private val keyLastOpenAds = "KEY_LAST_OPEN_ADS"
    private val keyTypeAds = "KEY_TYPE_ADS"
    private val keyIronAdsKey = "KEY_IRON_ADS_KEY"
    private val keyLastTimeStoreFile = "KEY_LAST_TIME_STORE_FILE"
    private val keyPremium = "KEY_PREMIUM"
    private val keyUseConfigUserAgent = "KEY_USE_CONGIG_USER_AGNET"
    private val keyTimeHideAdsLeft = "KEY_TIME_HIDE_ADS_LEFT"
    private val keyShowReward = "KEY_SHOW_REWARD"
    private val keyDarkMode = "KEY_DARK_MODE"
    private val keyTimeToShowAds = "KEY_TIME_TO_SHOW_ADS"
    private val keyMaxSizeBitmap = "KEY_MAX_SIZE_BITMAP"
    private val keyTimeToReloadNative = "KEY_TIME_TO_RELOAD_NATIVE"

    /* -------------------- CONFIG -------------------- */

    var configUserAgent: String
        get() = prefs.getString(keyConfigUserAgent, "P")!!
        set(value) {
            // edit without commit = true applies asynchronously: the getter sees the new value at
            // once, while the disk write happens later.
            prefs.edit { putString(keyConfigUserAgent, value) }
        }

    var useConfigUserAgent: Boolean
        get() = prefs.getBoolean(keyUseConfigUserAgent, false)
        set(value) {
            prefs.edit { putBoolean(keyUseConfigUserAgent, value) }
        }



    /**
     * The !! holds because a non-null default is passed and the setter only stores non-null
     * strings. A fresh install reads this URL until the setter runs.
     */
    var currentDomainBacakomik: String
        get() = prefs.getString(
            keyCurrentDomainBacakomik,
            "https://bacakomik.net/"
        )!!
        set(value) {
            prefs.edit { putString(keyCurrentDomainBacakomik, value) }
        }

    var currentDomainKomikindo: String
        get() = prefs.getString(
            keyCurrentDomainKomikindo,
            "https://www.komikindo.tv/"
        )!!
        set(value) {
            prefs.edit { putString(keyCurrentDomainKomikindo, value) }
        }

    var currentDomainKomiku: String
        get() = prefs.getString(
            keyCurrentDomainKomiku,
            "https://komiku.id/"
        )!!
        set(value) {
            prefs.edit { putString(keyCurrentDomainKomiku, value) }
        }



    /**
     * Reads the literal CURRENT_LINK_ORIGINAL until the setter stores a link.
     */
    var currentLink: String
        get() = prefs.getString(
            keyCurrentLink,
            "CURRENT_LINK_ORIGINAL"
        )!!
        set(value) {
            prefs.edit { putString(keyCurrentLink, value) }
        }

    var country: String
        get() = prefs.getString(keyCountry, "6666")!!
        set(value) {
            prefs.edit { putString(keyCountry, value) }
        }


    /* -------------------- BUSINESS -------------------- */

    var isPremium: Boolean
        get() = prefs.getBoolean(keyPremium, false)
        set(value) {
            prefs.edit { putBoolean(keyPremium, value) }
        }

    /* -------------------- USER -------------------- */

    var configCurrentServer: String
        get() = webConfig
        set(link) {
        // This key lives in the companion and is shared with webConfig, which reads what is
        // written here.
        prefs.edit { putString(keyConfigCurrentServer, link) }
    }

    /**
     * Defaults to true, so it reads true on every launch until something stores false.
     */
    var firstOpenApp: Boolean
        get() = prefs.getBoolean(keyFirstOpenApp, true)
        set(value) {
            prefs.edit { putBoolean(keyFirstOpenApp, value) }
        }

    var timeShowRateDialog: Long
        get() = prefs.getLong(keyTimeShowRateDialog, 1_000L)
        set(value) {
            prefs.edit { putLong(keyTimeShowRateDialog, value) }
        }

    var lastOpenAds: Long
        get() = prefs.getLong(keyLastOpenAds, 1_000L)
        set(value) {
            prefs.edit { putLong(keyLastOpenAds, value) }
        }

    var typeAds: String
        get() = prefs.getString(keyTypeAds, "iron")!!
        set(value) {
            prefs.edit { putString(keyTypeAds, value) }
        }

    var ironAdsKey: String
        get() = prefs.getString(keyIronAdsKey, "YOUR_IRONSOURCE_APP_KEY")!!
        set(value) {
            prefs.edit { putString(keyIronAdsKey, value) }
        }

    var lastTimeStoreFile: Long
        get() = prefs.getLong(keyLastTimeStoreFile, 0L)
        set(value) {
            prefs.edit { putLong(keyLastTimeStoreFile, value) }
        }


    var timeHideAdsLeft: Long
        get() = prefs.getLong(keyTimeHideAdsLeft, 0L)
        set(value) {
            prefs.edit { putLong(keyTimeHideAdsLeft, value) }
        }


    var showReward: Boolean
        get() = prefs.getBoolean(keyShowReward, false)
        set(value) {
            prefs.edit { putBoolean(keyShowReward, value) }
        }

    var darkMode: Boolean
        get() = prefs.getBoolean(keyDarkMode, false)
        set(value) {
            prefs.edit { putBoolean(keyDarkMode, value) }
        }

    var timeToShowAds : Long
    get() = prefs.getLong(keyTimeToShowAds, 210_000L)
    set(value){
        prefs.edit { putLong(keyTimeToShowAds, value) }
    }

    var maxSizeBitmap : Long
        get() = prefs.getLong(keyMaxSizeBitmap, 12_000_000L)
        set(value){
            prefs.edit { putLong(keyMaxSizeBitmap, value) }
        }

    var timeToReloadNative : Long
        get() = prefs.getLong(keyTimeToReloadNative, 180_000L)
        set(value){
            prefs.edit { putLong(keyTimeToReloadNative, value) }
        }

    /* -------------------- EXTRA -------------------- */

    fun putBoolean2(key: String, value: Boolean) {
        // Writes to the same file as the typed properties, so a matching key overwrites them:
        // putBoolean2("KEY_DARK_MODE", true) makes darkMode return true.
        prefs.edit { putBoolean(key, value) }
    }

    fun putInt2(key: String, value: Int) {
        prefs.edit { putInt(key, value) }
    }

    fun putString2(key: String, value: String) {
        prefs.edit { putString(key, value) }
    }

    /**
     * SharedPreferences throws ClassCastException when the value stored under key has another
     * type, for example getInt on a key written by putString2.
     */
    fun getBoolean(key: String, default: Boolean): Boolean =
        prefs.getBoolean(key, default)

    fun getInt(key: String, default: Int): Int =
        prefs.getInt(key, default)

    fun getString(key: String, default: String): String =
        prefs.getString(key, default)!!

    val webConfig: String get() {
         // The default is read from SessionState.domain on every call. With nothing stored and
         // domain "bacakomik", this returns "bacakomik", and changing domain later changes the
         // result until a server is written.
         return prefs.getString(
        keyConfigCurrentServer,
        SessionState.domain
    )!! }


    fun canShowAds(): Boolean = isPremium

    companion object {
        private const val keyConfigCurrentServer = "KEY_CONFIG_CURRENT_SERVER"

        /**
         * The instance holds only prefs; the context is a constructor parameter and is not kept as
         * a field.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: AppConfig? = null

        /**
         * Only the first call's context is used; later calls ignore their argument and return the
         * same object.
         */
        fun getInstance(context: Context): AppConfig {
            if (instance == null) {
                instance = AppConfig(context)
            }
            return instance!!
        }
    }

}
