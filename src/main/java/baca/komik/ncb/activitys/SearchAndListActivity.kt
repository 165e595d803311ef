/*
 * Shows a three-column grid of manga in one of several modes: a category listing, a keyword
 * search, a filtered search, or the locally stored favorites or history. The mode string in `type`
 * decides both the first load and what pagination and pull-to-refresh do later. Network loads go
 * to one of three source helpers, picked by AppConfig.webConfig; each helper is handed the shared
 * mangaList, the adapter and the refresh layout to fill. `page` is the page counter: search and
 * filter first loads reset it to 1, refresh resets it for every mode, and each load-more raises it
 * before building the next path. Typing schedules a search 1100 ms after the last edit, filter
 * dialog callbacks store query fragments that callApiFilter joins later, and ads are loaded on
 * every resume.
 */
package baca.komik.ncb.activitys

import app.adapter.MangaAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baca.komik.ncb.R
import baca.komik.ncb.base.BaseActivity
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.ApiHelper
import baca.komik.scrape.helper.logE
import baca.komik.ncb.helper.BacaKomikSource
import baca.komik.ncb.helper.KomikuSource
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import app.config.AppConfig
import app.database.AppDatabase
import app.binding.SearchAndListBinding
import app.filter.AcceptDialog
import app.filter.FilterAnimeDialog
import listener.PaginationListener
import app.model.Genres
import app.model.MangaList

/**
 * Implements the filter dialog's listener, so each selection made in FilterAnimeDialog lands in
 * one of the filter fields below, and Apply starts the filtered load.
 */
class SearchAndListActivity : BaseActivity(), FilterAnimeDialog.OnFilterSelectedListener {

    /**
     * Intent extra keys shared by start() and checkType(); both sides must use the same keys.
     */
    companion object {
        private const val EXTRA_TYPE = "KEY_TYPE"
        private const val EXTRA_TITLE = "KEY_TITLE"
        private const val EXTRA_URL = "KEY_URL"
        private const val EXTRA_KEYWORD = "KEY_KEYWORD"

        /**
         * All four strings are read back with `!!` in checkType, so each must be non-null. An
         * empty keyword opens search mode with an empty box and sends no request.
         */
        fun start(context: Context, type: String, title: String, urlEnd: String, keyWordFromMain: String) {
            val intent = Intent(context, SearchAndListActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, urlEnd)
            intent.putExtra(EXTRA_KEYWORD, keyWordFromMain)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SearchAndListBinding
    private lateinit var mangaAdapter: MangaAdapter
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Created in setupListeners, after checkType has run, with this activity as its selection
     * listener.
     */
    private lateinit var filterDialog: FilterAnimeDialog

    /**
     * Set from the intent, then changed at runtime: the debounced search and the keyboard search
     * action set TYPE_SEARCH, and onApply sets TYPE_FILTER.
     */
    private var type: String = ""
    private var title: String = ""
    private var url: String = ""
    private var keyword: String = ""
    /**
     * The one list shared by the adapter and the source helpers. It is only ever mutated in place
     * and never reassigned, so the adapter keeps seeing the same list.
     */
    private val mangaList = ArrayList<MangaList>()

    private var page = 1

    /**
     * Each filter field holds the raw id of the last Genres chosen for that group and stays empty
     * until a choice is made; callApiFilter joins the fields with "&".
     */
    private var genreFilter = ""
    private var removeGenresFilter = ""
    private var forFilter = ""
    private var countryFilter = ""
    private var statusFilter = ""
    private var countChapFilter = ""
    private var sortFilter = ""

    /**
     * Posts to the main looper, so the debounced search runs on the UI thread, where it may touch
     * views and the list.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * Switches to search mode and starts a first-page search. It scrolls to the top only when old
     * results are present, before clearing them.
     */
    private val searchRunnable = Runnable {
        if (mangaList.isNotEmpty()) {
            binding.rcvManga.scrollToPosition(0)
        }
        type = "TYPE_SEARCH"
        mangaList.clear()
        callApiSearch(false)
    }
    private var lastSearchTime: Long = 0

    /**
     * checkType must run first, because it creates the adapter that the listeners and loads use.
     * The search text is also set there before the text watcher is attached, so that initial
     * setText does not trigger the debounce; checkType calls callApiSearch directly instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchAndListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkType()
        setupListeners()
    }

    /**
     * Reads the extras with `!!`, so a missing extra throws here. Each branch builds the adapter
     * through initRecyclerView before any load, because loads notify mangaAdapter.
     */
    private fun checkType() {
        type = intent.getStringExtra(EXTRA_TYPE)!!
        title = intent.getStringExtra(EXTRA_TITLE)!!
        url = intent.getStringExtra(EXTRA_URL)!!
        keyword = intent.getStringExtra(EXTRA_KEYWORD)!!
        "checkType: url $url".logE()
        if (type == "TYPE_CATEGORY") {
            initRecyclerView("")
            binding.searchView.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
            // Turns the refresh spinner on before the request; the refresh layout is passed to the
            // source helper with the list.
            binding.refreshLayout.isRefreshing = true
            callApiCategory(false)
        } else if (type == "TYPE_SEARCH") {
            initRecyclerView("")
            binding.searchView.visibility = View.VISIBLE
            binding.title.visibility = View.GONE
            binding.edtSearch.setText(keyword)
            binding.tvTitleEmpty.text = resources.getString(R.string.txt_search_no_result)

            // With an empty keyword nothing is fetched, and the grid stays empty until the user
            // types.
            if (keyword.isNotEmpty()) {
                binding.refreshLayout.isRefreshing = true
                callApiSearch(false)
            }
        } else if (type == "TYPE_FAVORITE") {
            // Favorites and history pass MangaAdapter.hideTimeType to the adapter and are filled
            // from the local database rather than the network.
            initRecyclerView(MangaAdapter.hideTimeType)
            binding.searchView.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
            binding.tvTitleEmpty.text = resources.getString(R.string.txt_favorite_no_result)
            initHistoryOrFavorite(type)
        } else if (type == "TYPE_HISTORY") {
            "checkType: TYPE_HISTORY ${mangaList.size}".logE()
            initRecyclerView(MangaAdapter.hideTimeType)
            binding.searchView.visibility = View.GONE
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
            binding.tvTitleEmpty.text = resources.getString(R.string.txt_history_no_result)
            binding.clearHistory.visibility = View.VISIBLE
            initHistoryOrFavorite(type)
        }
        // Pagination is attached in every mode, but onLoadMore only acts for search, category and
        // filter.
        initPagination()
    }

    /**
     * Replaces the list contents with the stored favorites or history; any value other than
     * TYPE_FAVORITE reads history.
     */
    private fun initHistoryOrFavorite(listType: String) {
        if (listType == "TYPE_FAVORITE") {
            mangaList.clear()
            mangaList.addAll(AppDatabase.getInstance(this@SearchAndListActivity).getFavorites())
            ("initDataHistoryOrFavorite: ${mangaList.size}").logE()
        } else {
            mangaList.clear()
            mangaList.addAll(AppDatabase.getInstance(this@SearchAndListActivity).getHistory())
        }
        mangaList.forEach { manga ->
            "initDataHistoryOrFavorite: img ${manga.img}".logE()
        }


        // Reverses the stored order, so stored A, B, C is shown as C, B, A.
        mangaList.reverse()
        if (mangaList.size == 0) {
            binding.layoutEmptyList.visibility = View.VISIBLE
        } else {
            binding.layoutEmptyList.visibility = View.GONE
        }
        // Needed because the list was changed in place, and the adapter is not told of changes any
        // other way.
        mangaAdapter.notifyDataSetChanged()
    }

    private fun setupListeners() {
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.clearHistory.setOnClickListener {
            showClearDialog()
        }
        // Refresh resets page to 1 for every mode. Category clears the list here, while search and
        // filter clear it inside their own first-load calls.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = true
            page = 1
            when (type) {
                "TYPE_CATEGORY" -> {
                    mangaList.clear()
                    callApiCategory(false)
                }

                "TYPE_SEARCH" -> {
                    callApiSearch(false)
                }

                "TYPE_FILTER" -> {
                    callApiFilter(false)
                }

                "TYPE_FAVORITE", "TYPE_HISTORY" -> {
                    binding.refreshLayout.isRefreshing = false
                }

            }

        }
        initSearchInput()

        initFilterDialog()
    }

    /**
     * One dialog instance is built and reused, so it keeps its state between openings.
     */
    private fun initFilterDialog() {
        filterDialog = FilterAnimeDialog(this, this)
        binding.filterSearch.setOnClickListener {
            filterDialog.show()
        }
    }

    /**
     * Hides the ad frame until an ad arrives. On success it inflates the small native layout,
     * binds it through AdsHelper and replaces whatever ad was shown before. On failure it empties
     * the frame and hides the whole ads row. The reload loop calls this again on every tick.
     */
    private fun initNativeAd() {
        binding.nativeAds.visibility = View.GONE
        MobileAds.initialize(this)
        val adContainer = findViewById<FrameLayout>(R.id.nativeAds)
        val adLoader = AdLoader.Builder(this, resources.getString(R.string.native_ads_admob))
            .forNativeAd { nativeAd ->
                binding.shimmerAdmob.visibility = View.GONE
                binding.nativeAds.visibility = View.VISIBLE
                binding.llAds.visibility = View.VISIBLE

                val adView = layoutInflater.inflate(R.layout.native_ads_view_small, null) as NativeAdView
                AdsHelper.getInstance().bindNativeAd(adView, nativeAd)
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adContainer.removeAllViews()
                    binding.llAds.visibility = View.GONE
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * Every keystroke shows the spinner, then afterTextChanged cancels any pending search and
     * posts a new one. Only the last edit within 1100 ms fires: edits at 0, 300 and 600 ms give a
     * single search at 1700 ms.
     */
    private fun initSearchInput() {
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lastSearchTime = System.currentTimeMillis()
                binding.refreshLayout.isRefreshing = true
            }

            override fun afterTextChanged(s: Editable?) {
                keyword = s.toString()
                searchHandler.removeCallbacks(searchRunnable)

                // Empty text only stops the spinner, and the current results stay on screen.
                if (keyword.isNotEmpty()) {
                    searchHandler.postDelayed(searchRunnable, 1100)
                } else {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        })

        // The keyboard's search action searches at once without waiting for the delay, and returns
        // true so the action counts as handled. Other actions return false.
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.refreshLayout.isRefreshing = true
                hideKeyboard()
                type = "TYPE_SEARCH"
                keyword = binding.edtSearch.text.toString()
                if (keyword != "") {
                    mangaList.clear()
                    callApiSearch(false)
                } else {
                    binding.refreshLayout.isRefreshing = false
                }
                true
            } else {
                false
            }
        }

        // Clearing the box goes through the text watcher, which cancels a pending search and stops
        // the spinner because the text is now empty.
        binding.clearSearch.setOnClickListener {
            binding.edtSearch.setText("")
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
    }

    private fun showKeyboard() {
        // Menampilkan soft keyboard secara otomatis
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        imm.showSoftInput(binding.edtSearch, 0)
    }

    /**
     * Reloads the native ad, then posts itself again after AppConfig.timeToReloadNative ms. The
     * loop runs until onPause removes it.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())
    private val bannerRunnable = object : Runnable {
        override fun run() {
            reloadNativeAd()
            bannerHandler.postDelayed(this, AppConfig.getInstance(this@SearchAndListActivity).timeToReloadNative)
        }
    }

    /**
     * Only when AppConfig.canShowAds() returns false is anything loaded; otherwise the ads row is
     * hidden. "admob" shows the AdMob layout, loads a native ad and starts the reload loop. "iron"
     * loads a banner into bannerContainer through AdsHelper. Any other value hides the ads row.
     */
    private fun loadBanner() {
        if (!AppConfig.getInstance(this).canShowAds()) {
            if (AppConfig.getInstance(this).typeAds == "admob") {
                binding.admobLayout.visibility = View.VISIBLE
                binding.ironLayout.visibility = View.GONE
                initNativeAd()
                bannerHandler.postDelayed(bannerRunnable, AppConfig.getInstance(this).timeToReloadNative)
            } else if (AppConfig.getInstance(this).typeAds == "iron") {
                AdsHelper.getInstance().loadBannerWithView(findViewById(R.id.bannerContainer),
                    this,
                    ISBannerSize.BANNER, binding.shimmerIron, "SMALL_BANNER_SEARCH")
            } else {
                binding.llAds.visibility = View.GONE
            }
        } else {
            binding.llAds.visibility = View.GONE
        }
    }

    private fun reloadNativeAd() {
        initNativeAd()
    }

    /**
     * Removing the loop here matters, because onResume calls loadBanner, which posts a new loop
     * each time. Without this removal, every pause and resume would add another reload cycle.
     */
    override fun onPause() {
        super.onPause()
        bannerHandler.removeCallbacks(bannerRunnable)
        IronSource.onPause(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        loadBanner()
    }

    /**
     * Drops a search still waiting in the delay, so it cannot run against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Hapus callback pencarian yang masih tertunda
        searchHandler.removeCallbacks(searchRunnable)
    }

    /**
     * The history key is "history_" plus webConfig, with "komiku" replaced by "komikiu". So
     * "komiku" gives "history_komikiu", and "bacakomik" gives "history_bacakomik" unchanged.
     */
    private fun clearHistory() {
        AppDatabase.getInstance(this).removeHistory("history_" + AppConfig.getInstance(this).webConfig.replace("komiku", "komikiu"), this@SearchAndListActivity)
        mangaList.clear()
        mangaAdapter.notifyDataSetChanged()
        binding.layoutEmptyList.visibility = View.VISIBLE
    }


    /**
     * A first load passes the stored url unchanged to the helper for the current site. A load-more
     * raises page and then builds a paged path from url, which is only filled for TYPE_CATEGORY.
     * For komiku, "/genre/x/" at page 3 becomes "/genre/x/page/3/". An unrecognised webConfig
     * sends no request, though on load-more page has already been raised.
     */
    private fun callApiCategory(isLoadMore: Boolean) {
        val web = AppConfig.getInstance(this).webConfig
        if (!isLoadMore) {
            if (web == "bacakomik") {
                "callApiCategory: urlEnd $url".logE()
                BacaKomikSource.loadCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, url)
            } else if (web == "komikindo") {
                ApiHelper.loadCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, url)
            } else if (web == "komiku") {
                KomikuSource.fetchCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, url)
            }
        } else {
            page++
            var sub = ""
            if (web == "bacakomik") {
                if (type == "TYPE_CATEGORY") {
                    // Example at page 2: "/daftar-komik/?status=Ongoing" becomes
                    // "/daftar-komik/page/2/?status=Ongoing". In the other branch "/genres/action/"
                    // becomes "/genres/action/page/2/", so the url needs a trailing slash.
                    sub = if (url.contains("/daftar-komik/")) "/daftar-komik/page/$page/" + (url.replace("/daftar-komik/", ""))
                    else url + "page/$page/"
                }
                "callApiCategory: sub $sub".logE()
                BacaKomikSource.loadCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, sub)
            } else if (web == "komikindo") {
                if (type == "TYPE_CATEGORY") {
                    // A url containing "/daftar-manga" has that part cut out and re-added in front
                    // of the page segment; other urls have "page/N/" appended, so they need a
                    // trailing slash.
                    sub = if (url.contains("/daftar-manga")) "/daftar-manga/page/$page/" + (url.replace("/daftar-manga", ""))
                    else url + "page/$page/"
                }
                "callApiCategory: sub $sub".logE()
                ApiHelper.loadCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, sub)
            } else if (web == "komiku") {
                if (type == "TYPE_CATEGORY") {
                    sub = url + "page/$page/"
                }
                "callApiCategory: sub $sub".logE()
                KomikuSource.fetchCategoryAndSearch(this, mangaList, mangaAdapter, binding.refreshLayout, sub)
            }
        }
    }

    /**
     * A first load resets page, clears the list and joins every stored fragment, empty or not. If
     * only genreFilter is set to g, the komikindo path is "/tim-truyen-nang-cao?g&&&&&". A
     * load-more raises page and adds "&page=N", except on bacakomik, which puts the page in the
     * path as "trang-N.html" and orders the fragments differently.
     */
    private fun callApiFilter(isLoadMore: Boolean) {
        val web = AppConfig.getInstance(this).webConfig
        if (web == "bacakomik") {
            if (!isLoadMore) {
                page = 1
                // The bacakomik path leaves out removeGenresFilter and forFilter and always sends
                // an empty "notcategory=".
                val sub = "/tim-kiem-nang-cao.html?" + genreFilter + "&notcategory=&" + countryFilter + "&" + statusFilter + "&" + countChapFilter + "&" + sortFilter
                "callApiFilter: $sub".logE()
                mangaList.clear()
                BacaKomikSource.loadMangaSearch(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            } else {
                page++
                val sub = "/tim-kiem-nang-cao/trang-$page.html?" +
                    statusFilter + "&" + countryFilter + "&" + sortFilter + "&" + genreFilter + "&notcategory=&" + countChapFilter
                "callApiFilter loadmore : $sub".logE()
                BacaKomikSource.loadMangaSearch(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            }
        } else if (web == "komikindo") {
            if (!isLoadMore) {
                page = 1
                val sub = "/tim-truyen-nang-cao?" + genreFilter + "&" + removeGenresFilter + "&" + forFilter + "&" + statusFilter + "&" + countChapFilter + "&" + sortFilter
                "callApiFilter: $sub".logE()
                mangaList.clear()
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            } else {
                page++
                val sub = "/tim-truyen-nang-cao?" + genreFilter + "&" + removeGenresFilter + "&" + forFilter + "&" + statusFilter + "&" + countChapFilter + "&" + sortFilter + "&page=$page"
                "callApiFilter loadmore : $sub".logE()
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            }
        } else if (web == "komiku") {
            if (!isLoadMore) {
                page = 1
                val sub = "/tim-truyen-nang-cao?" + genreFilter + "&" + removeGenresFilter + "&" + forFilter + "&" + statusFilter + "&" + countChapFilter + "&" + sortFilter
                "callApiFilter: $sub".logE()
                mangaList.clear()
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            } else {
                page++
                val sub = "/tim-truyen-nang-cao?" + genreFilter + "&" + removeGenresFilter + "&" + forFilter + "&" + statusFilter + "&" + countChapFilter + "&" + sortFilter + "&page=$page"
                "callApiFilter loadmore : $sub".logE()
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, sub, binding.layoutEmptyList)
            }
        }
    }

    /**
     * The local `url` shadows the field, so a search never changes the stored category path. Only
     * spaces are encoded: "one piece" becomes "/?s=one+piece", or
     * "/cari/?post_type=manga&s=one+piece" on komiku. On page 2 the komiku path is
     * "/page/2/?post_type=manga&s=one+piece".
     */
    private fun callApiSearch(isLoadMore: Boolean) {
        var url = ""
        val web = AppConfig.getInstance(this).webConfig
        if (!isLoadMore) {
            page = 1
            if (web == "bacakomik") {
                mangaList.clear()
                url = "/?s=" + keyword.replace(" ", "+")
                BacaKomikSource.loadMangaSearch(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            } else if (web == "komikindo") {
                mangaList.clear()
                url = "/?s=" + keyword.replace(" ", "+")
                "callApiSearch: subUrl $url".logE()
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            } else if (web == "komiku") {
                mangaList.clear()
                url = "/cari/?post_type=manga&s=" + keyword.replace(" ", "+")
                KomikuSource.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            }
        } else {
            page++
            if (web == "bacakomik") {
                url = "/page/$page/?s=" + keyword.replace(" ", "+")
                BacaKomikSource.loadMangaSearch(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            } else if (web == "komikindo") {
                url = "/page/$page/?s=" + keyword.replace(" ", "+")
                ApiHelper.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            } else if (web == "komiku") {
                url = "/page/$page/?post_type=manga&s=" + keyword.replace(" ", "+")
                KomikuSource.searchManga(this, mangaList, mangaAdapter, binding.refreshLayout, url, binding.layoutEmptyList)
            }

        }
    }

    /**
     * Each load-more calls PaginationListener's resetState() before sending the request, and shows
     * the spinner. Favorites and history never page.
     */
    private fun initPagination() {
        binding.rcvManga.addOnScrollListener(object : PaginationListener() {
            override fun onLoadMore(dx: Int, dy: Int) {
                resetState()
                if (type == "TYPE_SEARCH") {
                    binding.refreshLayout.isRefreshing = true
                    callApiSearch(true)
                } else if (type == "TYPE_CATEGORY") {
                    binding.refreshLayout.isRefreshing = true
                    callApiCategory(true)
                } else if (type == "TYPE_FILTER") {
                    binding.refreshLayout.isRefreshing = true
                    callApiFilter(true)
                }
            }
        })
    }

    /**
     * The parameter `type` shadows the field. A non-empty value is passed to the adapter as its
     * display type, and an empty value uses the adapter's other constructor. Both open
     * MangaInfoActivity when an item is tapped.
     */
    private fun initRecyclerView(type: String) {
        // Initialize adapter
        mangaAdapter = if (type.isNotEmpty()) {
            MangaAdapter(mangaList, this, object : MangaAdapter.OnMangaClickListener {
                override fun onMangaSelected(manga: MangaList) {
                    MangaInfoActivity.launch(this@SearchAndListActivity, manga)
                }
            }, type)

        } else {
            MangaAdapter(mangaList, this, object : MangaAdapter.OnMangaClickListener {
                override fun onMangaSelected(manga: MangaList) {
                    MangaInfoActivity.launch(this@SearchAndListActivity, manga)
                }
            })
        }

        // Setup layout manager
        layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rcvManga.layoutManager = layoutManager
        binding.rcvManga.adapter = mangaAdapter

    }

    /**
     * History is wiped only on OK; Cancel just closes the dialog.
     */
    private fun showClearDialog() {
        AcceptDialog(this, object : AcceptDialog.AcceptCallback {
            override fun onOk(dialog: Dialog) {
                clearHistory()
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }
        }).show()
    }

    /**
     * callApiFilter depends on webConfig and the stored fragments, not on type, so type can be set
     * afterwards. From then on, refresh and pagination follow the filter. Clearing the search box
     * goes through the text watcher, which removes any pending search, so that search cannot later
     * switch type back to TYPE_SEARCH.
     */
    override fun onApply(dialog: Dialog) {
        callApiFilter(false)
        type = "TYPE_FILTER"
        binding.refreshLayout.isRefreshing = true
        binding.edtSearch.setText("")

        dialog.dismiss()
    }

    /**
     * Each selection replaces the earlier value for its group, so only one id per group is kept. A
     * Genres with a null id throws here, and the same holds for each handler below.
     */
    override fun onGenresSelected(genres: Genres) {
        genreFilter = genres.id!!
    }

    override fun onCountrySelected(genres: Genres) {
        countryFilter = genres.id!!
    }

    override fun onForSelected(genres: Genres) {
        forFilter = genres.id!!
    }

    override fun onSortSelected(genres: Genres) {
        sortFilter = genres.id!!
    }

    override fun onStatusSelected(genres: Genres) {
        statusFilter = genres.id!!
    }

    override fun onCountChapSelected(genres: Genres) {
        countChapFilter = genres.id!!
    }

    override fun onRemoveGenresSelected(genres: Genres) {
        removeGenresFilter = genres.id!!
    }

}
