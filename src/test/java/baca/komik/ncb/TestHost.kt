package baca.komik.ncb

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.SessionState
import app.database.AppDatabase
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.activitys.MangaInfoActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.sites.StandInSites
import java.io.Serializable

/** What Android and the network give the app, for tests: the stand-in sites, the looper, started activities. */
object TestHost {
    /** One stand-in server per test JVM: the app's API clients keep the base URL they were first built with. */
    val sites: StandInSites by lazy {
        StandInSites.start(System.getProperty("ncb.start.country", "ID")).also {
            System.setProperty("ncb.config.url", it.apiUrl())
            System.setProperty("ncb.country.url", it.apiUrl())
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)") // set by Android's runtime
        }
    }

    /** A fresh app state for this test's Application, pointed at the stand-in sites for [source]. */
    fun reset(source: String = "bacakomik"): AppConfig {
        for (cls in listOf(AppConfig::class.java, AppDatabase::class.java, SessionStore::class.java)) {
            cls.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        SessionState.verified = false
        val config = AppConfig.getInstance(RuntimeEnvironment.getApplication())
        config.currentDomainBacakomik = sites.domain("bacakomik")
        config.currentDomainKomikindo = sites.domain("komikindo")
        config.currentDomainKomiku = sites.domain("komiku")
        config.configCurrentServer = source
        return config
    }

    /** Runs the main looper, with the worker threads, until [done] holds (20 s at most). */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Follows the activity [from] started, as the system would. */
    fun next(from: Activity): Activity {
        var intent = shadowOf(from).nextStartedActivity
        runUntil { intent = intent ?: shadowOf(from).nextStartedActivity; intent != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts a person sees under [v]. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** The detail screen of the catalogue title [name] on [source], started as the lists start it, once its chapters and genres show
     *  (the chapter grid needs a phone-sized screen, e.g. `@Config(qualifiers = "w411dp-h891dp")`). */
    fun detail(source: String, name: String): MangaInfoActivity {
        val d = sites.domain(source)
        val slug = name.lowercase().replace(Regex("[^a-z0-9]+"), "-")
        val path = (if (source == "komiku") "manga/" else "komik/") + slug + "/"
        val manga = MangaList(path, d + "img/c-$slug.png", d + path, name, "", "", "", "")
        val a = Robolectric.buildActivity(MangaInfoActivity::class.java, Intent().putExtra("KEY_MANGA", manga as Serializable)).setup().get()
        runUntil { (a.findViewById<RecyclerView>(R.id.rcv_all_chapter)?.childCount ?: 0) > 0 && a.findViewById<RecyclerView>(R.id.rcv_genres).childCount > 0 }
        return a
    }
}
