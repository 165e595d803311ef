/*
 * Runs the home screen that lists comics from whichever of three sources AppConfig.webConfig
 * names: a three-column grid of latest titles, a horizontal trending strip and a horizontal strip
 * of offline books. onCreate does all setup only when AppUtils.isVietnamOrIndonesia passes;
 * setupLists then builds the adapters, loads content, binds search, styles the source buttons and
 * starts a background rewrite of stored favorites and history from old domains to the current one.
 * Choosing another source writes configCurrentServer and repeats the button styling, loading and
 * domain rewrite. The three ArrayLists are owned here and shared by reference with their adapters
 * and loaders, so they are only ever changed in place.
 */
package baca.komik.ncb.activitys

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MangaAdapter
import app.adapter.MangaListAdapter
import app.adapter.OfflineBookAdapter
import app.binding.ActivityMainBinding
import app.config.AppConfig
import app.filter.RateDialog
import app.model.MangaList
import app.model.MangaOffline
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.scrape.helper.ApiHelper
import baca.komik.scrape.helper.OfflineStorage
import baca.komik.scrape.helper.SearchInputHelper
import baca.komik.scrape.helper.JsonHelper
import baca.komik.ncb.helper.BacaKomikSource
import baca.komik.ncb.helper.KomikuSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.database.AppDatabase
import app.util.AppUtils
import app.utils.BillingHelper

/**
 * Holds no state across recreation beyond what AppConfig, SessionStore and AppDatabase keep; every
 * list is refilled from the network or storage.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var listMangeAdapter: MangaAdapter
    private lateinit var listMangeHoriAdapter: MangaListAdapter
    private lateinit var mangaOfflineHoriAdapter: OfflineBookAdapter

    private val tag = "MainActivity_T"

    /**
     * Backing lists given to the adapters at construction; clearing or filling them must be
     * followed by a notify call on the matching adapter for the RecyclerView to update.
     */
    private val mangaList = ArrayList<MangaList>()
    private val horizontalMangaList = ArrayList<MangaList>()
    private val offlineMangaList = ArrayList<MangaOffline>()


    private fun openPremium(v: View) {
        val intent = Intent(this, PremiumActivity::class.java)
        startActivity(intent)
    }


    /**
     * Adapters must exist before loadContent, because loadContent passes them to the source
     * loaders along with the backing lists.
     */
    private fun setupLists() {

        // Shows the pull-to-refresh spinner before any request starts; this method never turns it
        // off, and swipeRefresh is handed to the vertical-list loader in loadContent.
        binding.swipeRefresh.isRefreshing = true
        // latest manga grid
        binding.rcvNewManga.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // The grid and the trending strip open the same MangaInfoActivity screen for a tapped
        // item.
        listMangeAdapter = MangaAdapter(mangaList, this, object : MangaAdapter.OnMangaClickListener {
            override fun onMangaSelected(manga: MangaList) {
                MangaInfoActivity.launch(this@MainActivity, manga)
            }
        })
        binding.rcvNewManga.adapter = listMangeAdapter
        // Nested scrolling is turned off on all three lists, so vertical drags are left to the
        // enclosing scrolling container instead of being consumed by each list.
        binding.rcvNewManga.isNestedScrollingEnabled = false

        // --- LIST CUỘN NGANG ---
        binding.rcvTrendingManga.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        listMangeHoriAdapter = MangaListAdapter(horizontalMangaList, this, object : MangaListAdapter.OnMangaClickListener {
            override fun onMangaSelected(manga: MangaList) {
                MangaInfoActivity.launch(this@MainActivity, manga)
            }
        })
        binding.rcvTrendingManga.adapter = listMangeHoriAdapter
        binding.rcvTrendingManga.isNestedScrollingEnabled = false

        //  OFFLINE MANGA
        binding.rcvOfflineManga.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mangaOfflineHoriAdapter = OfflineBookAdapter(offlineMangaList, this, object : OfflineBookAdapter.OnOfflineBookActionListener {
            override fun onBookClicked(manga: MangaOffline) {
                // Every slash is removed from the stored id, so an id holding a slash reaches
                // MangaOfflineInfoActivity as one joined string; a null id throws here.
                MangaOfflineInfoActivity.start(this@MainActivity, manga.id!!.replace("/", ""))
            }

            override fun onBookDeleteClicked(manga: MangaOffline, position: Int) {
                // Passes the very list and adapter the offline RecyclerView shows, plus the tapped
                // position, so the dialog acts on the same data the strip displays.
                AppUtils.showDeleteMangaDialog(this@MainActivity, manga.id!!, manga.name!!, position, offlineMangaList, mangaOfflineHoriAdapter)
            }
        })
        binding.rcvOfflineManga.adapter = mangaOfflineHoriAdapter
        binding.rcvOfflineManga.isNestedScrollingEnabled = false

        // setupSearch, updateSourceButtons and checkDomainChanges run right after the loads are
        // started; checkDomainChanges works on its own thread and does not wait for them.
        loadContent()
        setupSearch()
        updateSourceButtons()
        checkDomainChanges()
    }

    /**
     * Picks loaders by the exact webConfig string; any other value, including null, loads nothing
     * and leaves both lists as they are.
     */
    private fun loadContent(){
        if (AppConfig.getInstance(this).webConfig == "bacakomik") {
            BacaKomikSource.Loader.loadMangaList(this, mangaList, listMangeAdapter, binding.swipeRefresh, "/komik-terbaru/", binding.shimmerLayoutListVertical)
            BacaKomikSource.Loader.loadMangaListHori(this, horizontalMangaList, listMangeHoriAdapter, binding.shimmerLayoutListHori)
        } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
            ApiHelper.loadMangaList(this, mangaList, listMangeAdapter, binding.swipeRefresh, "/komik-terbaru/", binding.shimmerLayoutListVertical)
            ApiHelper.loadMangaListHori(this, horizontalMangaList, listMangeHoriAdapter, binding.shimmerLayoutListHori)
        } else if (AppConfig.getInstance(this).webConfig == "komiku") {
            // The komiku loader gets an empty path, while the other two sources get
            // "/komik-terbaru/".
            KomikuSource.fetchMangaList(this, mangaList, listMangeAdapter, binding.swipeRefresh, "", binding.shimmerLayoutListVertical)
            KomikuSource.fetchMangaListSimple(this, horizontalMangaList, listMangeHoriAdapter, binding.shimmerLayoutListHori)
        }

    }

    /**
     * Two subscription product ids are queried once the billing connection is ready; nothing here
     * retries after a disconnect.
     */
    private fun setupBilling() {
        val listSkus = ArrayList<String>()
        listSkus.add("sampledev.komik.sub.month")
        listSkus.add("sampledev.komik.sub.year")
        // Purchase updates from the client are forwarded to onPurchasesUpdated; the client is a
        // local value, so only the two listeners keep a reference to it.
        val billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
                this.onPurchasesUpdated(
                    billingResult,
                    list
                )
            }

            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A response code of 0 is BillingResponseCode.OK in Play Billing; any other result
                // skips the subscription query.
                if (billingResult.responseCode == 0) {
                    BillingHelper.querySubscriptions(this@MainActivity, billingClient, listSkus, false)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }

    private fun setupSearch() {
        binding.icSearch.setOnClickListener { v -> this.onSearchClick(v) }
        SearchInputHelper.bindSearchAction(binding.searchView, this)
    }

    private fun onSearchClick(view: View) {
        SearchInputHelper.openSearch(binding.searchView, this)
    }

    /**
     * The night mode set through AppCompatDelegate applies to the whole app, not only this
     * activity, and is read from AppConfig only during onCreate.
     */
    private fun applyTheme() {
        val darkMode = AppConfig.getInstance(this).darkMode
        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Each of the three callbacks stores the next time the dialog may appear and dismisses it;
     * checkRate compares that time with the clock.
     */
    private fun showRateDialog() {
        val rateDialog = RateDialog(this, object : RateDialog.RateCallback {
            override fun onRateNow(dialog: Dialog) {
                AppUtils.openMarketApp(this@MainActivity, packageName)
                // Rate now and cancel both add 2592000000000 ms, far more than the 86400000 ms (24
                // hours) of rate later, so the dialog is held back much longer after those
                // choices.
                AppConfig.getInstance(this@MainActivity).timeShowRateDialog = System.currentTimeMillis() + 2592000000000L
                dialog.dismiss()
            }

            override fun onRateLater(dialog: Dialog) {
                // Worked case: tapping later at time T stores T + 86400000, so the first checkRate
                // after 24 hours shows the dialog again.
                AppConfig.getInstance(this@MainActivity).timeShowRateDialog = System.currentTimeMillis() + 86400000
                dialog.dismiss()
            }

            override fun onCancelRate(dialog: Dialog) {
                AppConfig.getInstance(this@MainActivity).timeShowRateDialog = System.currentTimeMillis() + 2592000000000L
                dialog.dismiss()
            }
        })
        rateDialog.show()
    }


    /**
     * The try covers only creating and starting the thread; runDomainChanges itself runs on the
     * new thread, off the main thread, since it reads and writes the database for every stored
     * record.
     */
    private fun checkDomainChanges() {
        try {
            Thread(
                Runnable { this.runDomainChanges() }
            ).start()
        } catch (ex: Exception) {
        }
    }

    // Rewrites saved favorites and history of the current source that still point at one of its old domains.
    private fun runDomainChanges() {
        // Each favorite is checked against the old-domain list of the current source only; records
        // of other sources are not touched in this pass.
        for (manga in AppDatabase.getInstance(this).getFavoriteMangas()) {
            if (AppConfig.getInstance(this).webConfig == "bacakomik") {
                val newDomain = AppConfig.getInstance(this).currentDomainBacakomik.replace("https://www.", "").replace("https://", "").replace("/", "")
                // SessionStore.getInstance() must be non-null here; the null assertion throws on
                // this background thread otherwise, as do the assertions on link, img and id
                // below.
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsBacakomik()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    // Matching uses contains, so an old domain that is a substring of another host
                    // also matches; with several old domains a link may be rewritten more than
                    // once, each time saved under the id it had just before.
                    if (manga.link!!.contains(oldDomain)) {
                        manga.link = manga.link!!.replace(oldDomain, newDomain)
                        manga.img = manga.img!!.replace(oldDomain, newDomain)
                        // The id is recomputed from the stored id after the link is rewritten. The
                        // row is found by its id before the rewrite.
                        val oldId = manga.id!!
                        manga.id = manga.id!!.replace(AppConfig.getInstance(this).currentDomainBacakomik, "").replace("https://", "")
                        val values = ContentValues()
                        values.put("id", manga.id!!)
                        values.put("json", JsonHelper.toJsonMangaList(manga))
                        // The row keyed by oldId gets both the new id and the serialized record in
                        // one update, so the key and the JSON change together.
                        AppDatabase.getInstance(this).updateRecord(oldId, values, "favorite_bacakomik")
                    }
                }
            } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
                val newDomain = AppConfig.getInstance(this).currentDomainKomikindo.replace("https://www.", "").replace("https://", "").replace("/", "")
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsKomikindo()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    if (manga.link!!.contains(oldDomain)) {
                        manga.link = manga.link!!.replace(oldDomain, newDomain)
                        manga.img = manga.img!!.replace(oldDomain, newDomain)
                        val oldId = manga.id!!
                        manga.id = manga.id!!.replace(AppConfig.getInstance(this).currentDomainKomikindo, "").replace("https://", "")
                        val values = ContentValues()
                        values.put("id", manga.id!!)
                        values.put("json", JsonHelper.toJsonMangaList(manga))
                        // The komikindo branch repeats the same steps against its own domain,
                        // old-domain list and favorite table.
                        AppDatabase.getInstance(this).updateRecord(oldId, values, "favorite_komikindo")
                    }
                }
            } else if (AppConfig.getInstance(this).webConfig == "komiku") {
                val newDomain = AppConfig.getInstance(this).currentDomainKomiku.replace("https://www.", "").replace("https://", "").replace("/", "")
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsKomiku()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    if (manga.link!!.contains(oldDomain)) {
                        manga.link = manga.link!!.replace(oldDomain, newDomain)
                        manga.img = manga.img!!.replace(oldDomain, newDomain)
                        val oldId = manga.id!!
                        manga.id = manga.id!!.replace(AppConfig.getInstance(this).currentDomainKomiku, "").replace("https://", "")
                        val values = ContentValues()
                        values.put("id", manga.id!!)
                        values.put("json", JsonHelper.toJsonMangaList(manga))
                        // Table names are passed as they stand; the komiku favorites are written
                        // to "favorite_komikiu".
                        AppDatabase.getInstance(this).updateRecord(oldId, values, "favorite_komikiu")
                    }
                }
            }
        }

        // History records keep their id, so only link and img are rewritten and the row is found
        // by that same id.
        for (hist in AppDatabase.getInstance(this).getHistoryMangas()) {
            if (AppConfig.getInstance(this).webConfig == "bacakomik") {
                val newDomain = AppConfig.getInstance(this).currentDomainBacakomik.replace("https://www.", "").replace("https://", "").replace("/", "")
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsBacakomik()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    if (hist.link!!.contains(oldDomain)) {
                        hist.link = hist.link!!.replace(oldDomain, newDomain)
                        hist.img = hist.img!!.replace(oldDomain, newDomain)
                        val cv = ContentValues()
                        cv.put("id", hist.id!!)
                        cv.put("json", JsonHelper.toJsonMangaList(hist))
                        // Unlike favorites, the id is written back unchanged, so updateRecord
                        // looks up and rewrites the same key.
                        AppDatabase.getInstance(this).updateRecord(hist.id!!, cv, "history_bacakomik")
                    }
                }
            } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
                val newDomain = AppConfig.getInstance(this).currentDomainKomikindo.replace("https://www.", "").replace("https://", "").replace("/", "")
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsKomikindo()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    if (hist.link!!.contains(oldDomain)) {
                        hist.link = hist.link!!.replace(oldDomain, newDomain)
                        hist.img = hist.img!!.replace(oldDomain, newDomain)
                        val cv = ContentValues()
                        cv.put("id", hist.id!!)
                        cv.put("json", JsonHelper.toJsonMangaList(hist))
                        AppDatabase.getInstance(this).updateRecord(hist.id!!, cv, "history_komikindo")
                    }
                }
            } else if (AppConfig.getInstance(this).webConfig == "komiku") {
                val newDomain = AppConfig.getInstance(this).currentDomainKomiku.replace("https://www.", "").replace("https://", "").replace("/", "")
                val oldDomains = SessionStore.getInstance()!!.getOldDomainsKomiku()

                for (i in oldDomains.indices) {
                    val oldDomain = oldDomains[i]
                    if (hist.link!!.contains(oldDomain)) {
                        hist.link = hist.link!!.replace(oldDomain, newDomain)
                        hist.img = hist.img!!.replace(oldDomain, newDomain)
                        val cv = ContentValues()
                        cv.put("id", hist.id!!)
                        cv.put("json", JsonHelper.toJsonMangaList(hist))
                        // The komiku history goes to the table "history_komikiu", matching the
                        // spelling used for its favorites.
                        AppDatabase.getInstance(this).updateRecord(hist.id!!, cv, "history_komikiu")
                    }
                }
            }
        }
    }


    /**
     * The dialog is never shown on the very first launch; from then on it appears whenever the
     * stored time is already past, and checkRate runs only from onCreate.
     */
    private fun checkRate() {
        if (!AppConfig.getInstance(this).firstOpenApp && AppConfig.getInstance(this).timeShowRateDialog < System.currentTimeMillis()) {
            showRateDialog()
        }
        // Cleared on every call, so the first-launch skip happens exactly once, even if the dialog
        // was not due.
        AppConfig.getInstance(this).firstOpenApp = false
    }

    /**
     * The selected source's button gets the gradient background and white text, and the other two
     * get the unselected background and black text; an unknown webConfig leaves every button as it
     * was.
     */
    private fun updateSourceButtons() {
        if (AppConfig.getInstance(this).webConfig == "komikindo") {
            binding.btnKomikindo.setBackgroundResource(R.drawable.bg_gradient_10)
            binding.btnKomikindo.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnBacakomik.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnBacakomik.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.btnKomiku.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnKomiku.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else if (AppConfig.getInstance(this).webConfig == "bacakomik") {
            binding.btnKomikindo.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnKomikindo.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.btnBacakomik.setBackgroundResource(R.drawable.bg_gradient_10)
            binding.btnBacakomik.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnKomiku.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnKomiku.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else if (AppConfig.getInstance(this).webConfig == "komiku") {
            binding.btnKomiku.setBackgroundResource(R.drawable.bg_gradient_10)
            binding.btnKomiku.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.btnKomikindo.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnKomikindo.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.btnBacakomik.setBackgroundResource(R.drawable.bg_unselected_10)
            binding.btnBacakomik.setTextColor(ContextCompat.getColor(this, R.color.black))
        }

        // AppDatabase.prepare runs on every source change as well as at start, after the buttons
        // are styled.
        AppDatabase.getInstance(this).prepare(this)
    }


    /**
     * Each listener forwards to a private method; the View argument those methods take is not used
     * by any of them.
     */
    private fun setupClickListeners() {

        binding.tvSeeMore.setOnClickListener({ v -> this.openLatestList(v) })

        binding.layoutCategory.setOnClickListener({ v -> this.openCategory(v) })
        binding.layoutFavorite.setOnClickListener({ v -> this.openFavorite(v) })
        binding.layoutHistory.setOnClickListener({ v -> this.openHistory(v) })
        binding.layoutSetting.setOnClickListener({ v -> this.openSettings(v) })
        // The remove-ads button opens the same SettingActivity as the settings entry.
        binding.btnRemoveAds.setOnClickListener({ v -> this.openSettingsFromMenu(v) })

        // Pulling to refresh reloads only the grid and trending lists; the offline strip is
        // refreshed in onResume.
        binding.swipeRefresh.setOnRefreshListener({ reloadOnRefresh() })
        binding.layoutPremium.setOnClickListener { v -> openPremium(v) }

        binding.btnKomikindo.setOnClickListener( { v -> this.selectKomikindo(v) })
        binding.btnBacakomik.setOnClickListener( { v -> this.selectBacakomik(v) })
        binding.btnKomiku.setOnClickListener( { v -> this.selectKomiku(v) })
        binding.tvAllOffline.setOnClickListener( { v -> this.openOfflineManga(v) })
    }

    /**
     * Does nothing when komikindo is already the active source, which avoids a reload and another
     * domain-rewrite thread.
     */
    private fun selectKomikindo(view: View) {
        if (AppConfig.getInstance(this).webConfig != "komikindo") {
            // The new source is written to configCurrentServer, while the guard above and the
            // calls below read webConfig.
            AppConfig.getInstance(this).configCurrentServer = "komikindo"
            updateSourceButtons()
            loadContent()
            checkDomainChanges()
        }
    }

    private fun selectBacakomik(view: View) {
        if (AppConfig.getInstance(this).webConfig != "bacakomik") {
            AppConfig.getInstance(this).configCurrentServer = "bacakomik"
            updateSourceButtons()
            loadContent()
            checkDomainChanges()
        }
    }

    private fun selectKomiku(view: View) {
        if (AppConfig.getInstance(this).webConfig != "komiku") {
            AppConfig.getInstance(this).configCurrentServer = "komiku"
            updateSourceButtons()
            loadContent()
            checkDomainChanges()
        }
    }


    private fun openOfflineManga(view: View) {
        val intent = Intent(this, MangaOfflineActivity::class.java)
        startActivity(intent)
    }



    /**
     * The slug follows the active source; an unknown webConfig leaves it empty, and the list opens
     * as a category with the latest-comics title.
     */
    private fun openLatestList(view: View) {
        var slug = ""
        // Both bacakomik and komikindo use the same path as loadContent uses for their grid.
        if (AppConfig.getInstance(this).webConfig == "bacakomik" || AppConfig.getInstance(this).webConfig == "komikindo") {
            slug = "/komik-terbaru/"
        } else if (AppConfig.getInstance(this).webConfig == "komiku") {
            slug = "/pustaka/"
        }
        val latestTitle = this.getResources().getString(R.string.txt_truyen_moi)
        SearchAndListActivity.start(this, "TYPE_CATEGORY", latestTitle, slug, "")
    }

    private fun openCategory(view: View) {
        startActivity(Intent(this, CategoryActivity::class.java))
    }

    private fun openFavorite(view: View) {
        val favoriteTitle = this.getResources().getString(R.string.txt_favorite)
        SearchAndListActivity.start(this, "TYPE_FAVORITE", favoriteTitle, "", "")
    }

    private fun openHistory(view: View) {
        val historyTitle = this.getResources().getString(R.string.txt_history)
        SearchAndListActivity.start(this, "TYPE_HISTORY", historyTitle, "", "")
    }

    private fun openSettings(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun openSettingsFromMenu(view: View) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Clearing before loading keeps the loaders from appending to old items, and the notify calls
     * stop the RecyclerViews from showing rows that are no longer in the lists.
     */
    private fun reloadOnRefresh() {
        horizontalMangaList.clear()
        mangaList.clear()
        listMangeAdapter.notifyDataSetChanged()
        listMangeHoriAdapter.notifyDataSetChanged()
        loadContent()
    }


    /**
     * On a failed region check every lateinit adapter stays uninitialized, which is why onResume
     * guards its access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // The status bar is set up on the window before super.onCreate and setContentView run.
        AppUtils.hideStatusBar(this.window, this, ContextCompat.getColor(this, R.color.transparent))

        super.onCreate(savedInstanceState)
        // The binding must be set here, before any setup method, since every one of them reads it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If isVietnamOrIndonesia is false, only the scroll view is hidden. Lists, listeners,
        // theme, billing and the rate check are all skipped.
        if (AppUtils.isVietnamOrIndonesia(this)) {
            checkRate()
            setupLists()
            setupClickListeners()
            applyTheme()
            setupBilling()
        } else {
            binding.scrollView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after the first onCreate, so the offline list loads on launch and
        // again whenever the user returns; without the isInitialized check, reading the lateinit
        // adapter after a failed region check would throw UninitializedPropertyAccessException.
        if (::mangaOfflineHoriAdapter.isInitialized) OfflineStorage.loadMangaOfflineAsync(this, offlineMangaList, mangaOfflineHoriAdapter, binding.layoutMangaOffline)
    }

    override fun onStop() {
        super.onStop()
    }
}
