/*
 * Robolectric tests of MainActivity, the home screen, for each of the three sources. The latest
 * grid and trending row fill from TestHost.sites and open the detail screen, and failed loads
 * still hide the shimmers. Switching source restyles the buttons and rewrites saved links, and
 * pull to refresh reloads both lists. The see-more, search and menu entries open their screens,
 * and the rate prompt and night mode are tested too. Each test starts from config, which resets
 * the singletons and sets the country to ID. The loaded helper tells whether both lists hold data
 * from a given domain, not just any data.
 */
package baca.komik.ncb.activitys

import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MangaAdapter
import app.adapter.MangaListAdapter
import app.api.BacakomikApi
import app.api.KomikindoApi
import app.api.KomikuApi
import app.config.AppConfig
import app.database.AppDatabase
import app.filter.RateDialog
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.scrape.helper.JsonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.sites.StandInSites
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The Robolectric application, used for the database and for colour lookups.
     */
    private val ctx = RuntimeEnvironment.getApplication()
    /** The catalogue title with the most chapters, which the stand-in sites put first in their trending lists. */
    private val hot = StandInSites::class.java.getResource("catalogue.txt")!!.readText().lines().filter { !it.startsWith("#") }
        .map { it.split("|") }.filter { it.size > 6 }.sortedByDescending { it[5].toInt() }[0][0]

    /** The app state the splash leaves for [source] (country looked up as Indonesia). */
    private fun config(source: String): AppConfig = TestHost.reset(source).apply { country = "ID" }

    /**
     * Builds MainActivity through the whole setup lifecycle (create, start, resume, visible).
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun MainActivity.grid() = findViewById<RecyclerView>(R.id.rcv_new_manga).adapter as MangaAdapter
    private fun MainActivity.row() = findViewById<RecyclerView>(R.id.rcv_trending_manga).adapter as MangaListAdapter
    /**
     * True only when both lists have a first item whose link starts with from; an empty list makes
     * the null-safe chain false.
     */
    private fun MainActivity.loaded(from: String) =
        grid().listManga.firstOrNull()?.link?.startsWith(from) == true && row().listManga.firstOrNull()?.link?.startsWith(from) == true
    /**
     * Robolectric removes each started intent from its queue as it is read, so each call returns
     * the next intent, or null when none is left.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity
    /**
     * The target class and three extras in one list, so a single assertEquals checks a whole
     * intent; a missing extra shows as null.
     */
    private fun Intent.list() = listOf(component!!.className, getStringExtra("KEY_TYPE"), getStringExtra("KEY_URL"), getStringExtra("KEY_KEYWORD"))

    @Test
    fun latestGridAndTrendingRowOfEachSourceAndATapOpensTheDetail() {
        for (source in listOf("bacakomik", "komikindo", "komiku")) {
            config(source)
            val c = Robolectric.buildActivity(MainActivity::class.java).create()
            val a = c.get()
            val shimmers = listOf(R.id.shimmer_layout_list_vertical, R.id.shimmer_layout_list_hori).map { a.findViewById<View>(it) }
            assertEquals(listOf(View.VISIBLE, View.VISIBLE), shimmers.map { it.visibility })
            c.start().postCreate(null).resume().visible()
            val d = TestHost.sites.domain(source)
            // Waits for data from this source's domain, since the sites serve all three sources at
            // once.
            runUntil { a.loaded(d) }
            // The newest title heads the grid and hot heads the trending row. Each image is the
            // domain plus "img/c-" plus a slug that lowercases the title and turns runs of other
            // characters into "-", e.g. "Blade of the Quiet Moon" gives "blade-of-the-quiet-moon".
            assertEquals(listOf("Blade of the Quiet Moon", d + "img/c-blade-of-the-quiet-moon.png", hot, d + "img/c-" + hot.lowercase().replace(Regex("[^a-z0-9]+"), "-") + ".png"),
                listOf(a.grid().listManga[0].title, a.grid().listManga[0].img, a.row().listManga[0].title, a.row().listManga[0].img))
            assertEquals(listOf(View.GONE, View.GONE), shimmers.map { it.visibility })
            // Measures and lays out the decor view at 1080x4000, so both RecyclerViews create the
            // child views that getChildAt(0) needs.
            a.window.decorView.apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 4000) }
            for ((list, manga) in listOf(R.id.rcv_new_manga to a.grid().listManga[0], R.id.rcv_trending_manga to a.row().listManga[0])) {
                a.findViewById<RecyclerView>(list).getChildAt(0).performClick()
                val detail = a.next()
                // The started intent must target MangaInfoActivity and carry a KEY_MANGA equal to
                // the item that was tapped.
                assertEquals(listOf(MangaInfoActivity::class.java.name, manga), listOf(detail.component!!.className, detail.getSerializableExtra("KEY_MANGA")))
            }
        }
    }

    /** A site that can't be reached: both list shimmers go once the loads fail, as they do when they succeed. */
    @Test
    fun shimmersGoWhenTheHomeListsFailToLoad() {
        // Gets each API provider's static instance field, so the cached clients can be cleared and
        // built again with a new base URL.
        val clients = listOf(BacakomikApi.BacakomikApiProvider::class.java, KomikindoApi.KomikindoApiProvider::class.java, KomikuApi.KomikuApiProvider::class.java)
            .map { it.getDeclaredField("instance").apply { isAccessible = true } }
        // Binds an ephemeral port and closes it at once, leaving a port where nothing listens, so
        // every request fails.
        val closed = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/"
        try {
            for (source in listOf("bacakomik", "komikindo", "komiku")) {
                config(source).apply { currentDomainBacakomik = closed; currentDomainKomikindo = closed; currentDomainKomiku = closed }
                clients.forEach { it.set(null, null) } // built again, for the closed port
                val a = start()
                val shimmers = listOf(R.id.shimmer_layout_list_vertical, R.id.shimmer_layout_list_hori).map { a.findViewById<View>(it) }
                // runUntil stops after 20 s; the assertion that follows names the source if a
                // shimmer is still showing.
                runUntil { shimmers.all { it.visibility == View.GONE } }
                assertEquals(source, listOf(View.GONE, View.GONE), shimmers.map { it.visibility })
            }
        } finally {
            // Clears the clients again, so later tests in the same JVM build clients for the
            // working domains.
            clients.forEach { it.set(null, null) }
        }
    }

    /** Outside Indonesia and Vietnam the home shows no lists, and it still resumes. */
    @Test
    fun homeOutsideIndonesiaAndVietnamShowsNoListsAndResumes() {
        TestHost.reset("bacakomik").country = "US"
        // isShown is false if the scroll view or any of its ancestors is not visible.
        assertFalse(start().findViewById<View>(R.id.scroll_view).isShown)
    }

    @Test
    fun switchingSourceRestylesReloadsAndRewritesSavedLinksFromOldDomains() {
        val config = config("komikindo")
        val db = AppDatabase.getInstance(ctx)
        val old = MangaList("komik/ramen-ace/", "https://komikindo.tv/img/c-ramen-ace.png", "https://komikindo.tv/komik/ramen-ace/", "Ramen Ace", "", "", "", "")
        db.addFavorite(old.id!!, JsonHelper.toJsonMangaList(old))
        db.saveMangaList(old.id!!, JsonHelper.toJsonMangaList(old))
        SessionStore.getInstance()!!.setOldDomainsKomikindo(arrayListOf("komikindo.tv")) // as the splash does from old_domain_json
        // The app starts on bacakomik, so the click on btn_komikindo is a real switch of source.
        config.configCurrentServer = "bacakomik"
        val a = start()
        runUntil { a.loaded(TestHost.sites.domain("bacakomik")) }
        a.findViewById<View>(R.id.btn_komikindo).performClick()
        val ki = TestHost.sites.domain("komikindo")
        // The komikindo domain without its scheme and trailing slash, the form the rewritten links
        // must end with.
        val host = ki.removePrefix("http://").trimEnd('/')
        // Waits for both conditions: komikindo data in the lists, and a first history row that no
        // longer has the old link.
        runUntil { a.loaded(ki) && db.getHistory()[0].link != old.link }
        assertTrue(a.loaded(ki))
        val colors = listOf(R.id.btn_komikindo, R.id.btn_bacakomik, R.id.btn_komiku).map { a.findViewById<TextView>(it).currentTextColor }
        // Only the selected source's button has white text; the other two stay black.
        assertEquals(listOf(R.color.white, R.color.black, R.color.black).map { ctx.getColor(it) }, colors)
        assertEquals(listOf(1, 1), listOf(db.getFavorites().size, db.getHistory().size)) // komikindo's tables: prepared for the new source
        for (saved in db.getFavorites() + db.getHistory())
            // Each saved row keeps its path, but its link and image now sit on the current
            // komikindo host, and the old host appears nowhere in the link.
            assertTrue(saved.link!!.endsWith("$host/komik/ramen-ace/") && saved.img!!.endsWith("$host/img/c-ramen-ace.png") && !saved.link!!.contains("komikindo.tv"))
    }

    @Test
    fun pullToRefreshEmptiesAndReloadsBothLists() {
        config("komikindo")
        val a = start()
        val d = TestHost.sites.domain("komikindo")
        runUntil { a.loaded(d) }
        val swipe = a.findViewById<View>(R.id.content_layout).parent as SwipeRefreshLayout
        // The listener is read through reflection on SwipeRefreshLayout's mListener field, so the
        // app's own refresh handler runs without a touch gesture.
        swipe.isRefreshing = true // as the pull gesture does before it calls the listener
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Right after onRefresh, and before the looper runs, both adapters are empty.
        assertEquals(listOf(0, 0), listOf(a.grid().itemCount, a.row().itemCount))
        runUntil { a.loaded(d) && !swipe.isRefreshing }
        // After the reload each list holds 10 items again, and the spinner is off.
        assertEquals(listOf(10, 10, false), listOf(a.grid().itemCount, a.row().itemCount, swipe.isRefreshing))
    }

    @Test
    fun seeMoreAndTheSearchBoxOpenTheirLists() {
        config("komiku")
        val a = start()
        a.findViewById<View>(R.id.tvSeeMore).performClick()
        val list = SearchAndListActivity::class.java.name
        // On komiku, see-more opens the category list at "/pustaka/" with an empty keyword.
        assertEquals(listOf(list, "TYPE_CATEGORY", "/pustaka/", ""), a.next().list())
        // onEditorAction with IME_ACTION_SEARCH reaches the same listener that the keyboard's
        // search key would.
        a.findViewById<EditText>(R.id.search_view).apply { setText("dragon"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        assertEquals(listOf(list, "TYPE_SEARCH", "", "dragon"), a.next().list())
        a.findViewById<View>(R.id.ic_search).performClick()
        // The search icon reuses the text already in the box, so it gives the same intent.
        assertEquals(listOf(list, "TYPE_SEARCH", "", "dragon"), a.next().list())
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        config("bacakomik")
        val a = start()
        val list = SearchAndListActivity::class.java.name
        // Pairs of a view and its expected target class and KEY_TYPE; screens that take no type
        // expect null, and take(2) drops the URL and keyword.
        for ((id, screen) in listOf(R.id.layout_category to listOf(CategoryActivity::class.java.name, null), R.id.layout_favorite to listOf(list, "TYPE_FAVORITE"),
            R.id.layout_history to listOf(list, "TYPE_HISTORY"), R.id.layout_setting to listOf(SettingActivity::class.java.name, null),
            R.id.btn_remove_ads to listOf(SettingActivity::class.java.name, null), R.id.layout_premium to listOf(PremiumActivity::class.java.name, null),
            R.id.tvAllOffline to listOf(MangaOfflineActivity::class.java.name, null))) {
            a.findViewById<View>(id).performClick()
            assertEquals(screen, a.next().list().take(2))
        }
    }

    @Test
    fun ratePromptWhenDueAndItsThreeAnswers() {
        // Each answer button is paired with the expected gap, in milliseconds, between the click
        // and the next prompt time; later waits less than the other two.
        for ((answer, wait) in listOf(R.id.tv_rate_now to 2592000000000L, R.id.tv_rate_later to 86400000L, R.id.tv_rate_cc to 2592000000000L)) {
            // firstOpenApp is false and the prompt time is already past, so the prompt is due when
            // the screen starts.
            val config = config("bacakomik").apply { firstOpenApp = false; timeShowRateDialog = System.currentTimeMillis() - 1 }
            val a = start()
            val dialog = ShadowDialog.getLatestDialog() as RateDialog
            val now = System.currentTimeMillis()
            dialog.findViewById<View>(answer).performClick()
            assertFalse(dialog.isShowing)
            // now is read before the click, so the stored time minus now must fall between wait
            // and wait plus 2000 ms of slack.
            assertTrue(config.timeShowRateDialog - now in wait..wait + 2000)
            // Only "rate now" starts an activity, a market URI for this package; the other two
            // answers start nothing, so next() returns null.
            assertEquals(if (answer == R.id.tv_rate_now) "market://details?id=${a.packageName}" else null, a.next()?.dataString)
        }
    }

    @Test
    fun darkModeComesFromTheConfig() {
        for ((dark, mode) in listOf(true to AppCompatDelegate.MODE_NIGHT_YES, false to AppCompatDelegate.MODE_NIGHT_NO)) {
            config("bacakomik").darkMode = dark
            Robolectric.buildActivity(MainActivity::class.java).create() // not further: Robolectric's recreate for the new mode keeps the old configuration
            // The default night mode is process-wide static state, so create alone is enough to
            // check it.
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }
}
