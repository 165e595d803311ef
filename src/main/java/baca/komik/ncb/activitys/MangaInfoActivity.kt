/*
 * Shows the detail screen for one comic. It takes the list entry passed in the launch intent,
 * shows the cover and a blurred copy of it, then fetches the entry's page from the web source
 * named in the config and parses its info and chapters from the HTML. The parsed chapters fill a
 * list on this screen and are handed to the session store before the chapter fragment is added.
 * The download dialog later picks its ranges from that same list. Favorites live in the local
 * database, ads are refreshed on each resume, and requests, the background load and the native ad
 * are released in onDestroy.
 */
package baca.komik.ncb.activitys

import app.adapter.RecommendAdapter
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BacakomikApi
import app.api.KomikindoApi
import app.api.KomikuApi
import baca.komik.ncb.R
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.ApiHelper
import baca.komik.ncb.helper.BacaKomikSource
import baca.komik.ncb.helper.KomikuSource
import baca.komik.scrape.helper.GoogleDriveHelper
import baca.komik.scrape.helper.HtmlHelper
import baca.komik.scrape.helper.JsonHelper
import app.model.Chapter
import app.model.GenresRecommend
import app.model.MangaInfo
import app.model.MangaList
import baca.komik.ncb.service.DownloadService
import app.binding.MangaInfoBinding
import app.chapter.ChapterListFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import app.config.AppConfig
import app.config.SessionState
import app.database.AppDatabase
import app.filter.DownloadDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.blurry.Blurry
import app.store.SessionStore
import app.util.AppUtils

/**
 * Setup runs as one chain: onCreate calls setupViews, which calls loadCover, which calls
 * loadMangaData. The later steps read fields that the earlier ones set.
 */
class MangaInfoActivity : AppCompatActivity() {

    private lateinit var binding: MangaInfoBinding
    private val TAG = "MangaInfoActivity_T"
    /**
     * Read from the intent in setupViews. Every later step uses its id, link, img or title.
     */
    private lateinit var mangaList: MangaList
    /**
     * Assigned only in a successful load callback. The download service intent reads it, so
     * nothing may start a download before that callback runs.
     */
    private lateinit var mangaInfo: MangaInfo
    /**
     * Mirrors the database row for this id. It is set by updateFavoriteIcon, which runs only after
     * a successful load, so until then a tap on favorite always takes the add branch of
     * toggleFavorite.
     */
    private var isFavorite = false
    /**
     * Holds the page request made by loadMangaData and is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written with its full RxJava 3 type because the CompositeDisposable above comes from the
     * older RxJava package and cannot hold it, so onDestroy disposes it separately.
     */
    private var backgroundDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    private lateinit var genresRecommendAdapter: RecommendAdapter
    /**
     * Appended by the load callback in the order the HTML parser returns. It is never cleared, and
     * its size drives the download dialog and the page count.
     */
    private val chapters = ArrayList<Chapter>()
    /**
     * Filled by the source's genre loader, which also receives the adapter bound to this list.
     */
    private val genres = ArrayList<GenresRecommend>()
    /**
     * Starts at zero, so on the first resume the elapsed time is the whole current epoch time and
     * the native ad reload check passes.
     */
    private var lastAdTime = 0L
    /**
     * Kept so that a replaced or final ad can be destroyed.
     */
    private var currentNativeAd: NativeAd? = null

    companion object {
        /**
         * Shared by launch, which writes the extra, and setupViews, which reads it back.
         */
        private const val MANGA_KEY = "KEY_MANGA"

        fun launch(context: Context, mangaList: MangaList) {
            val intent = Intent(context, MangaInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(MANGA_KEY, mangaList)
            intent.putExtras(bundle)
            // Time since the last full-screen ad. For example, an ad shown 60000 ms ago with
            // timeToShowAds at 30000 takes the ad branch, and if an interstitial is ready the
            // intent goes to the ads helper instead of being started directly. A shorter gap or no
            // ready ad starts the screen at once.
            val time = System.currentTimeMillis() - AppConfig.getInstance(context).lastOpenAds
            Log.d("MangaInfoActivity", "launch: time $time")
            Log.d("MangaInfoActivity", "launch: time ads init ${SessionStore.interstitialReady}")
            if (time > AppConfig.getInstance(context).timeToShowAds) {
                if (SessionStore.interstitialReady) {
                    AdsHelper.getInstance().showInterstitialOrStartIntent(intent, context)
                } else {
                    context.startActivity(intent)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.hideStatusBar(window,this, ContextCompat.getColor(this, R.color.black))
        super.onCreate(savedInstanceState)
        binding = MangaInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Binding and content view must exist first, since setupViews writes to binding views
        // right away.
        setupViews()
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, as the
     * Activity Result API requires. A grant starts the download; a denial only shows a note.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startDownloadService()
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.txt_note_notify_per),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

    /**
     * Asks the database whether this id is a favorite, then sets both the icon and isFavorite from
     * that one answer. The id must be non-null or the !! throws.
     */
    private fun updateFavoriteIcon() {
        Log.d(TAG, "checkFavorite: id ${mangaList.id}")
        Log.d(TAG, "checkFavorite: favorite ${AppDatabase.getInstance(this).isFavorite(mangaList.id!!)}")

        if (AppDatabase.getInstance(this).isFavorite(mangaList.id!!)) {
            binding.favorite.setImageResource(R.drawable.ic_favorite_selected)
            isFavorite = true
        } else {
            binding.favorite.setImageResource(R.drawable.ic_favorite_unselected)
            isFavorite = false
        }
    }

    /**
     * Adds the entry, stored as JSON under its id, or removes it, depending on the cached
     * isFavorite flag. Then it updates the flag and icon itself. The Drive auto-sync check runs
     * after either branch.
     */
    private fun toggleFavorite() {
        if (isFavorite) {
            AppDatabase.getInstance(this).removeFavorite(mangaList.id!!)
            isFavorite = false
            Toast.makeText(this, resources.getString(R.string.txt_removed_favorite), Toast.LENGTH_SHORT).show()
            binding.favorite.setImageResource(R.drawable.ic_favorite_unselected)
        } else {
            Log.d(TAG, "checkFavorite: id add ${mangaList.id}")
            AppDatabase.getInstance(this).addFavorite(
                mangaList.id!!,
                JsonHelper.toJsonMangaListAlt(mangaList)
            )
            isFavorite = true
            Toast.makeText(this, resources.getString(R.string.txt_added_favorite), Toast.LENGTH_SHORT).show()
            binding.favorite.setImageResource(R.drawable.ic_favorite_selected)
        }
        GoogleDriveHelper.checkAutoSync(this)
    }

    /**
     * Each of author, status, likes and views is hidden when empty; otherwise it gets a localized
     * label prefix, so a status of Ongoing shows as the status label, a colon and Ongoing. A null
     * field throws at its !! instead of being hidden.
     */
    private fun bindMangaInfoViews() {
        if (mangaInfo.author!!.isEmpty()) {
            binding.author.visibility = View.GONE
        } else {
            binding.author.text = "${resources.getString(R.string.txt_author)}: ${mangaInfo.author}"
        }

        if (mangaInfo.status!!.isEmpty()) {
            binding.status.visibility = View.GONE
        } else {
            binding.status.text = "${resources.getString(R.string.txt_status)}: ${mangaInfo.status}"
        }

        if (mangaInfo.like!!.isEmpty()) {
            binding.like.visibility = View.GONE
        } else {
            binding.like.text = "${resources.getString(R.string.txt_favorite)}: ${mangaInfo.like}"
        }

        if (mangaInfo.view!!.isEmpty()) {
            binding.view.visibility = View.GONE
        } else {
            binding.view.text = "${resources.getString(R.string.txt_view)}: ${mangaInfo.view}"
        }

        // The description is set even when empty, so its view keeps its space.
        binding.description.text = mangaInfo.description
    }

    /**
     * Starts loading an interstitial if none is ready, then chooses the ad area by the config.
     * When canShowAds returns false, the code shows either the large banner or the native ad
     * block, depending on typeAds. When it returns true, the whole ad area is hidden.
     */
    private fun refreshAds() {
        if (!SessionStore.interstitialReady) {
            AdsHelper.getInstance().initFullScreenAds(this)
        }
        if (!AppConfig.getInstance(this).canShowAds()) {
            if (AppConfig.getInstance(this).typeAds == "iron") {
                binding.adsIron.visibility = View.VISIBLE
                AdsHelper.getInstance().loadBannerWithView(
                    findViewById(R.id.bannerContainer),
                    this,
                    ISBannerSize.LARGE,
                    binding.shimmerIron,
                    "LARGE_BANNER"
                )
            } else {
                binding.admobLayout.visibility = View.VISIBLE
                // Limits native reloads. With timeToReloadNative at 60000, a resume 30000 ms after
                // the last load keeps the current ad.
                if (System.currentTimeMillis() - lastAdTime > AppConfig.getInstance(this).timeToReloadNative) {
                    lastAdTime = System.currentTimeMillis()
                    loadNativeAd()
                }
            }
        } else {
            binding.llAds.visibility = View.GONE
        }
    }

    /**
     * The genre adapter must be built before loadCover, because loadCover goes on to
     * loadMangaData, which passes this adapter to the genre loaders.
     */
    private fun setupViews() {
        // If the extra is missing or of another type, the cast throws and the screen cannot open.
        mangaList = intent.getSerializableExtra(MANGA_KEY) as MangaList
        setLoading(true)
        binding.back.setOnClickListener { v -> this.onBackClick(v) }
        binding.home.setOnClickListener { v -> this.onHomeClick(v) }

        // Verified sessions get no search button; others get one that opens the search screen.
        if (SessionState.verified) {
            binding.search.visibility = View.GONE
        } else {
            binding.search.visibility = View.VISIBLE
            binding.search.setOnClickListener { v -> this.onSearchClick(v) }
        }

        binding.favorite.setOnClickListener { v -> this.onFavoriteClick(v) }
        binding.download.visibility = View.VISIBLE
        binding.download.setOnClickListener { v -> this.onDownloadClick(v) }

        genresRecommendAdapter = RecommendAdapter(
            this,
            genres,
            object : RecommendAdapter.OnRecommendClickListener {
                override fun onRecommendSelected(genres: GenresRecommend) {
                    // Opens the category listing for the tapped genre by its title and link. Both
                    // must be non-null.
                    SearchAndListActivity.start(
                        this@MangaInfoActivity,
                        "TYPE_CATEGORY",
                        genres.title!!,
                        genres.link!!,
                        ""
                    )
                }
            }
        )

        binding.rcvGenres.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvGenres.adapter = genresRecommendAdapter
        loadCover()

    }

    /**
     * Starts the main screen and then finishes this activity and those below it in the task that
     * share its affinity, so back does not return here.
     */
    private fun onHomeClick(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSearchClick(view: View) {
        SearchAndListActivity.start(this, "TYPE_SEARCH", "", "", "")
    }

    private fun onFavoriteClick(view: View) {
        toggleFavorite()
    }

    private fun onDownloadClick(view: View) {
        // Nothing can be downloaded until the info request has set mangaInfo.
        if (::mangaInfo.isInitialized) downloadChapters()
    }

    /**
     * Shows the shimmer and hides the ad container until bindNativeAd swaps them. A load failure
     * is only logged.
     */
    private fun loadNativeAd() {
        binding.shimmerLayoutAds.visibility = View.VISIBLE
        binding.shimmerLayoutAds.startShimmer()
        binding.nativeAds.visibility = View.GONE
        MobileAds.initialize(this)
        val container = findViewById<FrameLayout>(R.id.nativeAds)
        val builder = AdLoader.Builder(this, resources.getString(R.string.native_ads_admob))

        val adLoader: AdLoader = builder.forNativeAd { nativeAd ->
            bindNativeAd(container, nativeAd)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, "onAdFailedToLoad: ${adError.message}")
            }
        }).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun bindNativeAd(container: FrameLayout, nativeAd: NativeAd) {
        binding.shimmerLayoutAds.visibility = View.GONE
        binding.shimmerLayoutAds.stopShimmer()
        binding.nativeAds.visibility = View.VISIBLE
        // Inflated without a parent and added to the container only after its old views are
        // removed, so the container holds just one ad view.
        val adView = layoutInflater.inflate(R.layout.native_ads_view, null) as NativeAdView
        // The ad this one replaces is destroyed, so each reload frees the one before.
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd
        AdsHelper.getInstance().bindNativeAd(adView, nativeAd)
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * Matches by class name against the services that getRunningServices reports.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices =
            activityManager.getRunningServices(Integer.MAX_VALUE)
        for (service in runningServices) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Wraps a blocking Glide fetch in an Observable that runs on the io scheduler and delivers on
     * the main thread. The bitmap is blurred with radius 80 into the background view, and any
     * error is only printed and logged. The outer try covers exceptions thrown while the chain is
     * built and subscribed.
     */
    private fun loadBlurredBackground(url: String, refer: String) {
        try {
            backgroundDisposable = Observable.create<Bitmap> { emitter ->
                val glideUrl = GlideUrl(
                    url, LazyHeaders.Builder().addHeader("Referer", refer)
                        .addHeader("User-Agent", AppUtils.getUserAgent(this)).build()
                )
                // Disk caching is off for this fetch, as it is for the cover in loadCover.
                val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)

                // submit().get() blocks until the bitmap arrives, so this must run on the
                // background scheduler. The view is only touched in the main-thread subscriber.
                // A screen closed during the load interrupts it, and tryOnError then drops the error.
                val bitmap = try {
                    Glide.with(this)
                        .asBitmap()
                        .load(glideUrl)
                        .apply(options).submit().get()
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                    return@create
                }
                emitter.onNext(bitmap)
                emitter.onComplete()
            }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    val blurTransformation =
                        Blurry.with(baseContext)
                            .radius(80)
                    blurTransformation.from(bitmap).into(this.binding.background)
                }, { throwable ->
                    throwable.printStackTrace()
                    Log.e("MovieActivity", Unit.toString())
                })
        } catch (e: Exception) {
            // The blurred background is optional; failures are ignored.
        }
    }

    /**
     * The Referer header comes from the current domain of the configured source, and an unknown
     * source sends an empty one. The cover and background load only when img is non-empty, but the
     * title and the data load always run. A null img throws at the !!.
     */
    private fun loadCover() {
        val url = mangaList.img!!
        val refer = when (AppConfig.getInstance(this).webConfig) {
            "komikindo" -> AppConfig.getInstance(this).currentDomainKomikindo
            "bacakomik" -> AppConfig.getInstance(this).currentDomainBacakomik
            "komiku" -> AppConfig.getInstance(this).currentDomainKomiku
            else -> ""
        }
        if (url.isNotEmpty()) {
            val glideUrl = GlideUrl(
                url, LazyHeaders.Builder().addHeader("Referer", refer)
                    .addHeader("User-Agent", AppUtils.getUserAgent(this)).build()
            )
            val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            // Shows the animated placeholder until the cover arrives into the thumbnail.
            Glide.with(this).load(glideUrl).placeholder(R.drawable.progress_animation).apply(options).clone()
                .into(this.binding.thumbnail)
            loadBlurredBackground(url, refer)
        }

        binding.title.text = mangaList.title
        loadMangaData()
    }

    /**
     * The dialog is given the chapter count so it can offer ranges within it.
     */
    private fun downloadChapters() {
        val downloadDialog = DownloadDialog(this, chapters.size, object : DownloadDialog.DownloadCallback {
            override fun onDownloadRange(from: Int, to: Int) {
                Log.d(TAG, "onDownloadSpecialChap: from $from")
                Log.d(TAG, "onDownloadSpecialChap: to $to")
                // From and to are 1-based, inclusive positions in the reversed list. With 10
                // chapters, from 3 and to 5 keep reversed indices 2, 3 and 4, which are the 3rd to
                // 5th entries counted from the end of chapters.
                val chapDownload = arrayListOf<Chapter>()
                val chapAll = arrayListOf<Chapter>()
                chapAll.addAll(chapters)
                chapAll.reverse()
                for (i in chapAll.indices) {
                    if (i >= (from - 1) && i < to) {
                        chapDownload.add(chapAll[i])
                    }
                }
                // The chosen list is stored in the session store before the service is asked to
                // start.
                SessionStore.getInstance()!!.setDownloadList(chapDownload)
                startDownloadIfPermitted(this@MangaInfoActivity)
            }

            override fun onDownloadAll() {
                // A full download is queued only when no download service is running. Otherwise a
                // note says one is in progress.
                if (!isServiceRunning(DownloadService.getOrCreateInstance().javaClass)) {
                    val chapDownload = arrayListOf<Chapter>()
                    chapDownload.addAll(chapters)
                    chapDownload.reverse()
                    SessionStore.getInstance()!!.setDownloadList(chapDownload)
                    startDownloadIfPermitted(this@MangaInfoActivity)
                } else {
                    Toast.makeText(
                        this@MangaInfoActivity,
                        resources.getString(R.string.txt_note_download_in_progress),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
        downloadDialog.show()
    }

    /**
     * Toggles the overlay and its animation together, so the animation does not play while hidden.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.llLoading.visibility = View.VISIBLE
            binding.animationView.playAnimation()
        } else {
            binding.llLoading.visibility = View.GONE
            binding.animationView.cancelAnimation()
        }
    }

    /**
     * The intent carries the list entry, the parsed info and a page count of one page per 50
     * chapters, rounded up by one. For example, 120 chapters give 3, 100 give 3 and 0 give 1. It
     * reads mangaInfo, so it may run only after a successful load.
     */
    private fun startDownloadService() {
        val service = DownloadService.getOrCreateInstance().javaClass
        val downloadIntent = Intent(this, service).apply {
            val bundle = Bundle().apply {
                putSerializable(DownloadService.extrasMangaList, mangaList)
                putSerializable(DownloadService.extrasMangaInfo, mangaInfo)
            }
            putExtras(bundle)
            putExtra(DownloadService.extrasPageCount, (chapters.size / 50) + 1)
            action = DownloadService.actionSendNotify
        }
        startService(downloadIntent)
    }

    /**
     * Uses replace, so the container holds a single chapter fragment. The fragment is built from
     * the list entry only.
     */
    private fun showChapterFragment() {
        supportFragmentManager.beginTransaction().apply {
            val chapter = ChapterListFragment.newInstance(mangaList)
            replace(R.id.chapter_container, chapter)
        }.commit()
    }

    /**
     * Notifications need a runtime grant on API 33 and above. An existing grant starts the
     * download. If a rationale is due, the dialog is shown and nothing starts. Otherwise the
     * system prompt is launched, and its callback starts the download when granted.
     */
    private fun startDownloadIfPermitted(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    startDownloadService()
                }

                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) -> {
                    AppUtils.showNotifyDialog(this)
                }

                else -> {
                    // Directly request the permission if not yet asked or denied without "Don't ask again".
                    notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            // For Android versions below Tiramisu, directly proceed with service start.
            startDownloadService()
        }
    }


    /**
     * The three branches follow the same shape: strip the domain, fetch the page, parse it on
     * success and load genres. Any other webConfig value starts no request.
     */
    private fun loadMangaData() {

        if (AppConfig.getInstance(this).webConfig == "bacakomik") {
            val link = mangaList.link!!
            // A link made of the current domain and a path is reduced to that path. A link on
            // another domain stays whole and is sent as it is.
            val subUrl = link.replace(AppConfig.getInstance(this).currentDomainBacakomik, "")

            val disposable = BacakomikApi.getInstance(this)
                .fetchPageAlt(
                    AppUtils.getUserAgent(this),
                    AppConfig.getInstance(this).currentDomainBacakomik, subUrl
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ data ->
                    val response = data.string()
                    // Parses the info first, then appends the chapters and shares the same list
                    // with the session store. Only after that is the fragment added and the
                    // favorite state read.
                    mangaInfo = HtmlHelper.getMangaInfo(response, this, mangaList)
                    chapters.addAll(HtmlHelper.getChapter(response, this))
                    SessionStore.getInstance()!!.setOnlineChapters(chapters)
                    // The fragment is added only after the chapters and onlineChapters are set.
                    showChapterFragment()
                    bindMangaInfoViews()
                    setLoading(false)
                    updateFavoriteIcon()
                }, { ex ->
                    Log.d(TAG, "callApiListManga: ex ${ex.message}")
                    setLoading(false)
                    Toast.makeText(
                        this, resources.getString(R.string.txt_load_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            disposables.add(disposable)
            // Each source loads genres through its own loader.
            BacaKomikSource.loadGenres(this, mangaList.link!!, genres, genresRecommendAdapter)
        } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
            Log.d(TAG, "callApiMangaInfo: id call ${mangaList.id}")
            val link = mangaList.link!!
            val subUrl =
                link.replace(AppConfig.getInstance(this).currentDomainKomikindo, "")
            Log.d(TAG, "callApiMangaInfo: subUrl $subUrl")
            val disposable = KomikindoApi.getInstance(this)
                .fetchPageAlt(
                    AppUtils.getUserAgent(this),
                    AppConfig.getInstance(this).currentDomainKomikindo, subUrl
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ data ->
                    val response = data.string()
                    // Same parse and display order as the first branch.
                    mangaInfo = HtmlHelper.getMangaInfo(response, this, mangaList)
                    chapters.addAll(HtmlHelper.getChapter(response, this))
                    SessionStore.getInstance()!!.setOnlineChapters(chapters)
                    showChapterFragment()
                    bindMangaInfoViews()
                    setLoading(false)
                    updateFavoriteIcon()
                }, { ex ->
                    Log.d(TAG, "callApiListManga: ex ${ex.message}")
                    setLoading(false)
                    Toast.makeText(
                        this, resources.getString(R.string.txt_load_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            disposables.add(disposable)
            // This source loads its genres through the shared API helper, while the other two use
            // their own source loaders.
            ApiHelper.loadGenres(this, mangaList.link!!, genres, genresRecommendAdapter)


        } else if (AppConfig.getInstance(this).webConfig == "komiku") {
            val link = mangaList.link!!
            val subUrl = link.replace(AppConfig.getInstance(this).currentDomainKomiku, "")

            val disposable = KomikuApi.getInstance(this)
                .fetchPageAlt(
                    AppUtils.getUserAgent(this),
                    AppConfig.getInstance(this).currentDomainKomiku, subUrl
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ data ->
                    val response = data.string()
                    // Same parse and display order as the first branch.
                    mangaInfo = HtmlHelper.getMangaInfo(response, this, mangaList)
                    chapters.addAll(HtmlHelper.getChapter(response, this))
                    SessionStore.getInstance()!!.setOnlineChapters(chapters)
                    showChapterFragment()
                    bindMangaInfoViews()
                    setLoading(false)
                    updateFavoriteIcon()
                }, { ex ->
                    Log.d(TAG, "callApiListManga: ex ${ex.message}")
                    setLoading(false)
                    Toast.makeText(
                        this, resources.getString(R.string.txt_load_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            disposables.add(disposable)
            // Fills genres and notifies through the adapter passed in, like the other two loaders.
            KomikuSource.fetchGenres(this, mangaList.link!!, genres, genresRecommendAdapter)
        }
    }

    /**
     * Forwards the pause to IronSource so its ad state follows this activity.
     */
    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    /**
     * Runs after onCreate on first show and again on every return, so ads are refreshed each time
     * the screen comes to the front.
     */
    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        refreshAds()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Clearing the composite disposes the page request. The background load and the native ad are
     * released separately, since neither is held by the composite.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The requests and the background load end with the screen, so their callbacks never
        // touch it afterwards.
        disposables.clear()
        backgroundDisposable?.dispose()
        currentNativeAd?.destroy()
    }
}
