package baca.komik.ncb.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baca.komik.ncb.R
import baca.komik.ncb.base.BaseActivity
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.ApiHelper
import baca.komik.ncb.helper.BacaKomikSource
import baca.komik.ncb.helper.KomikuSource
import baca.komik.scrape.helper.OfflineStorage
import baca.komik.ncb.views.CustomLinearLayoutManager
import app.binding.ReadMangaBinding
import app.adapter.ChapterAdapter
import app.adapter.MangaAdapter2
import app.store.SessionStore
import app.config.AppConfig
import app.database.AppDatabase
import app.model.Chapter
import app.model.MangaList
import app.model.MangaTask
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import java.util.ArrayList
import app.enums.DisplayMode

/**
 * Màn hình đọc truyện - hiển thị các trang truyện theo thứ tự dọc
 *
 * Chức năng: 
 * - Hiển thị danh sách trang truyện theo thứ tự dọc (vuốt lên/xuống)
 * - Hỗ trợ zoom
 * - Điều khiển chapter (chuyển trước/sau)
 * - Quảng cáo: native ads, banner, reward ads, interstitial
 * - Hỗ trợ đọc cả online và offline
 */
class ReadMangaActivity : BaseActivity() {

    private lateinit var binding: ReadMangaBinding

    // Adapter để hiển thị danh sách trang truyện
    private var pageAdapter: MangaAdapter2? = null

    // Vị trí chapter hiện tại
    private var chapterIndex = 0

    // Thông tin truyện đang đọc
    private lateinit var mangaItem: MangaList

    // ----------------
    // Quản lý layout
    // ----------------
    // Layout quản lý cách sắp xếp các item (trang) trong RecyclerView theo chiều dọc
    private lateinit var layoutManager: LinearLayoutManager

    // Dialog để chọn chapter
    private lateinit var chapterDialog: BottomSheetDialog

    // Adapter để hiển thị chapter (trong dialog)
    private lateinit var chapterAdapter: ChapterAdapter

    private var adTimestamp: Long = 0

    private var bannerLoaded = false // banner đã load chưa

    private var alreadyShowAds = false // đã hiển thị ads chưa
    private var pendingChapterIndex = 0 // chapter được chọn chờ ads

    // Native ads
    private var nativeAdLoader: AdLoader? = null
    private var currentNativeAd: NativeAd? = null

    /** Danh sách chapter của truyện hiện tại */
    private val chapterList = ArrayList<Chapter>()
    /** Danh sách chapter sau lọc (offline) */
    private val downloadedChapters = ArrayList<Chapter>()
    /** Danh sách trang (ảnh) của chapter hiện tại */
    private val pageList = ArrayList<MangaTask>()

    // Trạng thái hiển thị thanh toolbar (back/title/chọn chapter)
    private var toolbarVisible = true

    // Loại đọc: ONLINE hoặc OFFLINE (truyền qua intent)
    private var readType = ""

    /**
     * Runnable tự động refresh quảng cáo sau khoảng thời gian `timeToReloadNative`
     */
    private inner class AdRefreshRunnable : Runnable {
        override fun run() {
            // reload lại native ads
            refreshAds()

            // The runnable reschedules itself, so once posted it repeats every timeToReloadNative
            // until removeCallbacks runs in onPause or onDestroy.
            handler.postDelayed(
                this, AppConfig.getInstance(
                    this@ReadMangaActivity
                ).timeToReloadNative
            )
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val adRefreshRunnable = AdRefreshRunnable()


    /** Nhận sự kiện liên quan đến quảng cáo để cập nhật UI
     * - ACTION_LOAD_BANNER_SUCCESS / FAILED: cập nhật banner
     * - ACTION_REWARD_CLOSE: mở chapter đang chờ và lưu nhóm chapter đã mở khóa
     * - ACTION_REWARDED_VIDEO_NOT_AVAILABLE: không có ads reward
     * - ACTION_BITMAP_TOO_LARGE: báo cho adapter ảnh quá lớn
     */
    private inner class AdEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the actions registered in onStart are handled. Any other action falls through
            // the when without effect.
            val action = intent!!.action

            if (action != null) {
                when (action) {
                    "ACTION_LOAD_BANNER_SUCCESS" -> bannerLoaded = true
                    "ACTION_LOAD_BANNER_FAILED" -> {
                        bannerLoaded = false
                        // bannerLoaded set to false lets the next chapter change request the
                        // ironSource banner again.
                        binding.ironLayout.visibility = View.GONE
                    }

                    "ACTION_REWARD_CLOSE" -> {
                        // This is set before openChapter, so openChapter skips showAdsIfNeeded
                        // after a reward. openChapter resets it to false.
                        alreadyShowAds = true
                        openChapter(pendingChapterIndex)
                        // Marks and persists the 50-chapter group of the chapter that was waiting
                        // for the reward.
                        saveUnlockedGroup(pendingChapterIndex)
                    }

                    "ACTION_REWARDED_VIDEO_NOT_AVAILABLE" -> {
                        // không có ads reward
                        alreadyShowAds = true
                        // With no rewarded video available, the group is unlocked in memory before
                        // opening, and nothing is written to the database.
                        unlockChapterGroup(pendingChapterIndex)
                        openChapter(pendingChapterIndex)
                    }

                    "ACTION_BITMAP_TOO_LARGE" -> pageAdapter?.updateAction(
                        "ACTION_BITMAP_TOO_LARGE"
                    )
                }
            }
        }
    }

    private val adEventReceiver = AdEventReceiver()
    private var adEventReceiverRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ReadMangaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)

        // readIntentExtras builds the chapter list, the dialog and the adapter before
        // setupListeners attaches the handlers that use them.
        readIntentExtras()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Huỷ bỏ việc tải hình ảnh trong adapter
        pageAdapter?.cancelLoading()
        unregisterReceiver(adEventReceiver)
        handler.removeCallbacks(adRefreshRunnable)
        currentNativeAd?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops the native ad refresh cycle started in refreshAdsOnResume.
        handler.removeCallbacks(adRefreshRunnable)

        //Iron Source
        IronSource.onPause(this)

    }

    override fun onResume() {
        super.onResume()
        //Iron Source
        IronSource.onResume(this)
        refreshAdsOnResume()
    }

    override fun onStart() {
        super.onStart()
        // Registered on the first start only. It stays registered until onDestroy, also while a
        // rewarded video covers this screen, so each broadcast is handled once.
        if (adEventReceiverRegistered) return

        // Đăng ký nhận các sự kiện từ quảng cáo (banner, reward, not available, bitmap...)
        val filter = IntentFilter()
        filter.addAction("ACTION_LOAD_BANNER_SUCCESS")
        filter.addAction("ACTION_LOAD_BANNER_FAILED")
        filter.addAction("ACTION_BITMAP_TOO_LARGE")
        filter.addAction("ACTION_REWARD_CLOSE")
        filter.addAction("ACTION_REWARDED_VIDEO_NOT_AVAILABLE")
        // The receiver is not exported, so broadcasts from other apps are not delivered to it.
        registerReceiver(
            adEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED
        )
        adEventReceiverRegistered = true
    }

    override fun onStop() {
        super.onStop()
    }

    // ---------- Object và Companion Object ----------
    companion object {
        /**
         * Hàm tĩnh để mở màn hình đọc truyện từ bất kỳ đâu
         * @param context: màn hình nào đang gọi hàm này
         * @param position: vị trí chapter muốn đọc
         * @param mangaItem: thông tin truyện
         * @param type: loại đọc (online/offline)
         */
        fun start(
            context: Context, position: Int,
            mangaItem: MangaList, type: DisplayMode
        ) {
            // The position, the manga and type.name travel as KEY_POSITION, KEY_MANGALIST and
            // KEY_TYPE_READ. readIntentExtras treats only "ONLINE" as online.
            val intent = Intent(context, ReadMangaActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("KEY_MANGALIST", mangaItem)
            bundle.putInt("KEY_POSITION", position)
            bundle.putString("KEY_TYPE_READ", type.name)
            intent.putExtras(bundle)

            val timeSys = System.currentTimeMillis()
            // This is the same interval rule as in showAdsIfNeeded. The interstitial path is taken
            // only when the interval has passed and the SessionStore flag is set. Every other case
            // starts the screen directly.
            val canShowAds = timeSys - AppConfig.getInstance(context).lastOpenAds >
                    AppConfig.getInstance(context).timeToShowAds

            if (canShowAds) {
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

    /** Load danh sách ảnh cho chapter hiện tại (offline) */
    private fun loadChapterPages() {
        // Offline only. Pages come from storage keyed by the manga id with every "/" removed, so
        // "/manga/abc/" becomes "mangaabc". chapterIndex must be inside chapterList.
        val chapter = chapterList[chapterIndex]

        pageList.clear() // xóa ds cũ

        // Query danh sách ảnh từ offline storage dựa trên manga id và chapter
        pageList.addAll(
            OfflineStorage.queryChapterContents(
                mangaItem.id!!.replace("/", ""), chapter, this
            )
        )

        // hiển thị Danh sách ảnh lên ui
        pageAdapter!!.notifyDataSetChanged() // Cập nhật recycler view
        setLoading(false) // Ẩn loading

        // cuộn lên đầu recycler view
        if (pageList.size > 0) {
            // Jumps only when there are pages to jump to.
            binding.rcvManga.scrollToPosition(0)
        }
    }

    //  ---------- Các hàm xử lý sự kiện UI ----------

    /** Chuyển sang chapter kế tiếp (offline hoặc online) */
    private fun showNextChapter() {
        // Không thực hiện nếu danh sách chapter rỗng
        if (chapterList.isEmpty()) return

        // Kiểm tra xem có thể chuyển sang chapter tiếp theo không
        if (chapterIndex < chapterList.size - 1) {

            // Loading is shown before the index moves. Offline, loadChapterPages hides it; online,
            // the helper is handed the loading views. A webConfig that matches none of the
            // branches leaves it shown.
            setLoading(true)

            // The index advances before the link is read, so the load, the title, the history and
            // the navigation all use the new chapter.
            chapterIndex++
            val isOnline = this.readType == "ONLINE"

            if (isOnline) {
                val webConfig = AppConfig.getInstance(this).webConfig
                if (webConfig == "bacakomik") {
                    val link = chapterList[chapterIndex].link
                    BacaKomikSource.loadMangaListByLink(
                        this,
                        link!!,
                        pageList,
                        pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (webConfig == "komikindo") {
                    val link = chapterList[chapterIndex].link
                    ApiHelper.loadMangaImages(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (webConfig == "komiku") {
                    val link = chapterList[chapterIndex].link
                    KomikuSource.fetchListImage(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                }
            } else {
                loadChapterPages()
            }

            binding.title.text = chapterList[chapterIndex].name

            updateChapterNavigation()
            saveReadingHistory(chapterList[chapterIndex], mangaItem)

            showAdsIfNeeded()
        }
    }

    /** Chuyển về chapter trước đó (offline hoặc online) */
    private fun showPreviousChapter() {
        // Không thực hiện nếu danh sách chapter rỗng
        if (chapterList.isEmpty()) return

        // Kiểm tra xem có thể chuyển về chapter trước không
        if (chapterIndex > 0) {
            setLoading(true)
            // The index moves back before the load, so everything below uses the previous chapter.
            chapterIndex--
            val isOnline = this.readType == "ONLINE"

            if (isOnline) {
                val webConfig = AppConfig.getInstance(this).webConfig
                if (webConfig == "bacakomik") {
                    val link = chapterList[chapterIndex].link
                    BacaKomikSource.loadMangaListByLink(
                        this,
                        link!!,
                        pageList,
                        pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (webConfig == "komikindo") {
                    val link = chapterList[chapterIndex].link
                    ApiHelper.loadMangaImages(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (webConfig == "komiku") {
                    val link = chapterList[chapterIndex].link
                    KomikuSource.fetchListImage(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                }
            } else {
                loadChapterPages()
            }

            binding.title.text = chapterList[chapterIndex].name

            updateChapterNavigation()
            saveReadingHistory(chapterList[chapterIndex], mangaItem)
            showAdsIfNeeded()
        }
    }

    /** Khởi tạo dialog chọn chapter (có RecyclerView và adapter) */
    private fun setupChapterDialog() {
        // Tạo dialog chọn chapter
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.custom_bottom_sheet_chapter_dialog, null)
        chapterDialog = BottomSheetDialog(this, R.style.MaterialDialogSheet)
        chapterDialog.setContentView(view)
        chapterDialog.setCancelable(true)

        // Setup dialog window
        chapterDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        chapterDialog.window!!.setGravity(Gravity.BOTTOM)

        // Setup RecyclerView trong dialog
        val recyclerView = chapterDialog.findViewById<RecyclerView>(R.id.rcv_chapter)
        // Shows four chapter buttons per row.
        val gridLayoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        recyclerView!!.layoutManager = gridLayoutManager

        // Setup adapter cho chapter list
        if (this.readType == "ONLINE") {
            chapterAdapter = ChapterAdapter(this, chapterList, mangaItem,
                object : ChapterAdapter.ChapterSelectListener {
                    // Online premium chapters show a rewarded video when canShowAds() is false and
                    // open directly otherwise. The position is kept for the reward broadcast.
                    override fun onPremiumChapter(position: Int) {
                        pendingChapterIndex = position
                        setLoading(true)

                        val canShowAds = AppConfig.getInstance(this@ReadMangaActivity).canShowAds()
                        if (!canShowAds) {
                            AdsHelper.getInstance().showCurrentRewardedVideoAds(this@ReadMangaActivity)
                        } else {
                            openChapter(position)
                        }
                    }

                    override fun onChapterSelected(position: Int) {
                        setLoading(true)
                        openChapter(position)
                    }
                })
        } else {
            // Hiển thị chapter downloaded full chapter
            downloadedChapters.clear()
            for (c in chapterList) {
                // Chapter and manga ids must be non-null. Each chapter is checked against offline
                // storage once, while the dialog is built.
                val isDownloaded = OfflineStorage.isChapterDownloaded(this, c.id!!, mangaItem.id!!)
                if (isDownloaded) {
                    downloadedChapters.add(c)
                }
            }
            // Offline, chapterList is replaced in place by the downloaded chapters only. Every
            // index used afterwards, including chapterIndex from the intent, points into this
            // shorter list.
            chapterList.clear()
            chapterList.addAll(downloadedChapters)

            chapterAdapter = ChapterAdapter(this, chapterList, mangaItem,
                object : ChapterAdapter.ChapterSelectListener {
                    // Offline, a premium tap only records the position. Nothing loads until a
                    // reward broadcast or another selection.
                    override fun onPremiumChapter(position: Int) {
                        pendingChapterIndex = position
                    }

                    override fun onChapterSelected(position: Int) {
                        setLoading(true)
                        openChapter(position)
                    }
                })
        }

        chapterAdapter.setSelectedPosition(chapterIndex)
        recyclerView.adapter = chapterAdapter
    }

    /** Thiết lập các listener cho nút Back, đổi chương, chọn chapter, scroll, refresh */
    private fun setupListeners() {
        // Listener cho nút chapter trước
        binding.preChap.setOnClickListener(View.OnClickListener {
            // This guard keeps chapterIndex - 1 inside the list before the lock check reads that
            // entry.
            if (chapterList.isEmpty() || chapterIndex - 1 < 0) return@OnClickListener
            val canShowLockChap = AppConfig.getInstance(this).getBoolean("KEY_SHOW_LOCK_CHAP", false)
            val canShowAds = AppConfig.getInstance(this).canShowAds()
            // Same rule as for the next chapter: a locked previous chapter waits in
            // pendingChapterIndex for a reward broadcast.
            if (canShowLockChap && !chapterList[chapterIndex - 1].unlock && !canShowAds) {
                // Hiện reward ads để mở khóa chapter trước
                pendingChapterIndex = chapterIndex - 1
                binding.icPreChapReward.visibility = View.GONE
                AdsHelper.getInstance().showCurrentRewardedVideoAds(this)
            } else {
                showPreviousChapter()
            }
        })

        // Listener cho nút chapter tiếp theo
        binding.nextChap.setOnClickListener(View.OnClickListener {
            // Condition show reward ads để mở chapter tiếp theo
            if (chapterList.isEmpty() || chapterIndex + 1 >= chapterList.size) return@OnClickListener
            val canShowLockChap = AppConfig.getInstance(this).getBoolean("KEY_SHOW_LOCK_CHAP", false)
            val canShowAds = AppConfig.getInstance(this).canShowAds()

            // With locking on and canShowAds() false, a locked next chapter is not opened here.
            // Its index waits in pendingChapterIndex until a reward broadcast opens it.
            if (canShowLockChap && !chapterList[chapterIndex + 1].unlock && !canShowAds) {
                pendingChapterIndex = chapterIndex + 1
                binding.icNextChapReward.visibility = View.GONE
                AdsHelper.getInstance().showCurrentRewardedVideoAds(this)
            } else {
                showNextChapter()
            }
        })

        // Listener cho nút back
        binding.back.setOnClickListener { v -> onBackPressed() }

        // Listener cho nút hiển thị chapter dialog
        binding.moreChapter.setOnClickListener {
            try {
                chapterDialog.show()
                chapterDialog.findViewById<View>(R.id.chapter_view)!!.visibility = View.VISIBLE
                chapterDialog.findViewById<View>(R.id.server_view)!!.visibility = View.GONE
            } catch (e: Exception) {
                // Xử lý lỗi nếu có
            }
        }

        // Listener cho scroll trong RecyclerView
        binding.rcvManga.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Ẩn/hiện toolbar khi scroll
                if (dy != 0) {
                    // In this vertical list dx is normally 0, so dx > dy holds when dy is
                    // negative. Scrolling up shows the bars and scrolling down hides them.
                    if (dx > dy) {
                        // Hiện toolbar
                        if (!toolbarVisible) {
                            animateViewVisibility(true, binding.toolbar, true)
                            animateViewVisibility(true, binding.bottomBar, false)
                            toolbarVisible = true
                        }
                    } else if (toolbarVisible) {
                        animateViewVisibility(false, binding.toolbar, true)
                        animateViewVisibility(false, binding.bottomBar, false)
                        toolbarVisible = false
                    }
                    // At the bottom of the list the bars are forced visible after any hide above,
                    // so the chapter buttons are reachable at the end of a chapter.
                    if (!binding.rcvManga.canScrollVertically(1)) {
                        // Đã cuối danh sách -> hiện thanh điều khiển
                        animateViewVisibility(true, binding.toolbar, true)
                        animateViewVisibility(true, binding.bottomBar, false)
                        toolbarVisible = true
                    }
                }
            }
        })

        // Listener cho refresh layout
        binding.refreshLayout.setOnRefreshListener {
            binding.llLoading.visibility = View.VISIBLE
            binding.animationView.playAnimation()
            // The chapter is reloaded only when the index is inside the list. Otherwise the
            // overlay is hidden again.
            if (chapterIndex < chapterList.size) {
                // load lai
                openChapter(chapterIndex)
            } else {
                binding.llLoading.visibility = View.GONE
                binding.animationView.cancelAnimation()
            }
            // The pull-to-refresh spinner stops at once, and the loading overlay stands in for
            // progress.
            binding.refreshLayout.isRefreshing = false
        }
    }

    /** Khởi tạo native ads hiển thị trong layout */
    private fun initNativeAds() {
        // The native area stays hidden until an ad arrives, and a failed load hides it again.
        binding.nativeAds.visibility = View.GONE
        MobileAds.initialize(this)
        val frameLayout = findViewById<FrameLayout>(R.id.nativeAds)
        // A new AdLoader is built on every call, which happens on each resume and each refresh
        // tick.
        nativeAdLoader = AdLoader.Builder(this, resources.getString(R.string.native_ads_admob))
            .forNativeAd { nativeAd ->
                // The ad this one replaces is destroyed, so each refresh frees the one before.
                currentNativeAd?.destroy()
                currentNativeAd = nativeAd
                binding.shimmerAdmob.visibility = View.GONE
                binding.nativeAds.visibility = View.VISIBLE
                binding.llAds.visibility = View.VISIBLE
                val adView = layoutInflater.inflate(R.layout.native_ads_view_small, null) as NativeAdView
                adView.setBackgroundColor(Color.TRANSPARENT)
                AdsHelper.getInstance()
                    .bindNativeAd(
                        adView, nativeAd
                    )
                // The old ad view is removed so the container holds a single ad.
                frameLayout.removeAllViews() // Xoá quảng cáo cũ nếu có
                frameLayout.addView(adView)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    binding.nativeAds.visibility = View.GONE
                }
            }).build()

        val thread = Thread {
            nativeAdLoader!!.loadAd(AdRequest.Builder().build())
        }
        thread.start()
    }

    /**
     * Thiết lập các nút chọn server
     */
    private fun setupServerButtons() {
        val serverOriginal = chapterDialog.findViewById<TextView>(R.id.server_original)
        val server1 = chapterDialog.findViewById<TextView>(R.id.server_1)
        val server2 = chapterDialog.findViewById<TextView>(R.id.server_2)

        val config = AppConfig.getInstance(this)
        // The label is set only for the three known link values. Any other value leaves the
        // current text unchanged.
        if (config.currentLink == "CURRENT_LINK_ORIGINAL") {
            binding.changeServer.text = resources.getString(R.string.txt_server_original)
        } else if (config.currentLink == "CURRENT_LINK_1") {
            binding.changeServer.text = resources.getString(R.string.txt_server_1)
        } else if (config.currentLink == "CURRENT_LINK_2") {
            binding.changeServer.text = resources.getString(R.string.txt_server_2)
        }

        serverOriginal!!.setOnClickListener() {
            // The chosen server is stored first. Then the list scrolls to the top and every page
            // row is rebound.
            AppConfig.getInstance(this).currentLink = "CURRENT_LINK_ORIGINAL"
            binding.changeServer.text = resources.getString(R.string.txt_server_original)
            chapterDialog.dismiss()
            scrollToFirstPage()
            pageAdapter!!.notifyDataSetChanged()
        }

        server1!!.setOnClickListener() {
            AppConfig.getInstance(this).currentLink = "CURRENT_LINK_1"
            binding.changeServer.text = resources.getString(R.string.txt_server_1)
            chapterDialog.dismiss()
            scrollToFirstPage()
            pageAdapter!!.notifyDataSetChanged()
        }

        server2!!.setOnClickListener() {
            AppConfig.getInstance(this).currentLink = "CURRENT_LINK_2"
            binding.changeServer.text = resources.getString(R.string.txt_server_2)
            chapterDialog.dismiss()
            scrollToFirstPage()
            pageAdapter!!.notifyDataSetChanged()
        }

        binding.changeServer.setOnClickListener() {
            chapterDialog.show()
            chapterDialog.findViewById<View>(R.id.chapter_view)!!.visibility = View.GONE
            chapterDialog.findViewById<View>(R.id.server_view)!!.visibility = View.VISIBLE

            val _config = AppConfig.getInstance(this)

            // Highlights the stored server and resets the other two to the normal background.
            if (_config.currentLink == "CURRENT_LINK_ORIGINAL") {
                serverOriginal.setBackgroundResource(R.drawable.bg_gradient_color)
                server1.setBackgroundResource(R.drawable.background_item_bottom_chapter)
                server2.setBackgroundResource(R.drawable.background_item_bottom_chapter)
            } else if (_config.currentLink == "CURRENT_LINK_1") {
                server1.setBackgroundResource(R.drawable.bg_gradient_color)
                serverOriginal.setBackgroundResource(R.drawable.background_item_bottom_chapter)
                server2.setBackgroundResource(R.drawable.background_item_bottom_chapter)
            } else if (_config.currentLink == "CURRENT_LINK_2") {
                server2.setBackgroundResource(R.drawable.bg_gradient_color)
                server1.setBackgroundResource(R.drawable.background_item_bottom_chapter)
                serverOriginal.setBackgroundResource(R.drawable.background_item_bottom_chapter)
            }
        }
    }

    private fun refreshAds() {
        // reload all ads
        initNativeAds()
    }

    /*
    * scrollToFirstPage()
    * Cuộn lên đầu RecyclerView
    *
    * */
    private fun scrollToFirstPage() {
        if (pageList.size > 0) {
            binding.rcvManga.scrollToPosition(0)
        }
    }


    /**
     * readIntentExtras()
     * Đọc dữ liệu từ Intent gửi đến và khởi tạo dữ liệu cần thiết
     */
    private fun readIntentExtras() {
        // KEY_POSITION falls back to 0. KEY_MANGALIST and KEY_TYPE_READ are required, and a
        // missing one throws here.
        chapterIndex = intent.getIntExtra("KEY_POSITION", 0)
        mangaItem = intent.getParcelableExtra("KEY_MANGALIST")!!
        readType = intent.getStringExtra("KEY_TYPE_READ")!!

        if (readType == "ONLINE") {
            chapterList.clear()
            chapterList.addAll(SessionStore.getInstance()!!.getOnlineChapters())
            // The list is reversed before unlocking, so chapterIndex, KEY_POSITION and the group
            // numbers all count positions in this reversed order.
            chapterList.reverse()

            // Logic mở khóa chapter
            val bookChapIndexes = AppDatabase.getInstance(this).getChapterIndexes(
                AppConfig.getInstance(this).webConfig + mangaItem.id!!
            )
            // Group "0" is always added, so the first 50 chapters (indices 0 to 49) are unlocked
            // even when nothing is stored for this manga.
            bookChapIndexes.add("0")
            for (i in bookChapIndexes) {
                // Unlocking works in groups of 50 chapters, counted by position in the reversed
                // list. Group g covers indices g*50 to g*50+49, so a stored "2" unlocks indices
                // 100 to 149.
                val startChapterIndex = i.toInt() * 50
                val endChapterIndex = startChapterIndex + 50 - 1
                for (j in chapterList.indices) {
                    if (startChapterIndex <= j && endChapterIndex >= j) {
                        chapterList[j].unlock = true
                    }
                }
            }
        } else {
            chapterList.clear()
            chapterList.addAll(SessionStore.getInstance()!!.getBookChapters())
        }


        if (readType == "ONLINE") {
            // An empty chapter list with a non-negative position returns here, before the dialog,
            // the adapter and the first load are set up.
            if (chapterList.size == 0 && chapterIndex >= chapterList.size) {
                return
            }

            setLoading(true)
            // setupChapterDialog must run before updateChapterNavigation, because that method
            // writes chapterAdapter.selectedPosition.
            setupChapterDialog()
            setupServerButtons()
            updateChapterNavigation()
            if (chapterIndex < chapterList.size) {
                binding.title.text = chapterList[chapterIndex].name
            }

            // Setup layout manager cho RecyclerView
            layoutManager = CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false)
            binding.rcvManga.layoutManager = layoutManager
            binding.rcvManga.setEnableScale(true)

            val icLoading =
                BitmapFactory.decodeResource(this.getResources(), R.drawable.img_loading_glide)
            pageAdapter = MangaAdapter2(
                icLoading,
                pageList,
                this,
                DisplayMode.ONLINE,
                object : MangaAdapter2.ItemCallback {
                    override fun onItemClick() {
                        if (toolbarVisible) {
                            animateViewVisibility(false, binding.toolbar, true)
                            animateViewVisibility(false, binding.bottomBar, false)
                            toolbarVisible = false
                        } else {
                            animateViewVisibility(true, binding.toolbar, true)
                            animateViewVisibility(true, binding.bottomBar, false)
                            toolbarVisible = true
                        }
                    }

                    override fun onLinkChange(link: String) {
                        when (link) {
                            "CURRENT_LINK_1" -> binding.changeServer.text =
                                resources.getString(R.string.txt_server_1)

                            "CURRENT_LINK_2" -> binding.changeServer.text =
                                resources.getString(R.string.txt_server_2)

                            "CURRENT_LINK_ORIGINAL" -> binding.changeServer.text =
                                resources.getString(R.string.txt_server_original)

                            else -> {}
                        }
                    }
                })
            binding.rcvManga.adapter = pageAdapter

            // The first online load starts only for an index inside the list. The matching helper
            // receives pageList, the adapter and the loading views. An unknown webConfig loads
            // nothing and the loading view stays up.
            if (chapterList.size > chapterIndex) {
                val link = chapterList[chapterIndex].link
                if (AppConfig.getInstance(this).webConfig == "bacakomik") {
                    BacaKomikSource.loadMangaListByLink(
                        this,
                        link!!,
                        pageList,
                        pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
                    ApiHelper.loadMangaImages(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                } else if (AppConfig.getInstance(this).webConfig == "komiku") {
                    KomikuSource.fetchListImage(
                        this, link!!, pageList, pageAdapter!!,
                        binding.llLoading,
                        binding.animationView,
                        binding.rcvManga
                    )
                }
            }
        } else {
            // Xử lý đọc offline
            loadOfflineChapters()
        }
    }

    /**
     * Thiết lập giao diện đọc offline
     */
    private fun setupOfflineReader() {
        setLoading(true)
        // The dialog is set up first. It filters chapterList to downloaded chapters and creates
        // chapterAdapter, which updateChapterNavigation needs.
        setupChapterDialog()
        setupServerButtons()
        updateChapterNavigation()

        // Kiểm tra dữ liệu chapter list
        if (chapterList.size == 0) {
            // An empty filtered list returns before pageAdapter is created, leaving it null.
            // loadOfflineChapters checks for that.
            return
        }

        // Thiết lập tiêu đề chapter
        binding.title.text = chapterList[chapterIndex].name

        // Khởi tạo adapter cho page list (offline)
        val icLoading =
            BitmapFactory.decodeResource(resources, R.drawable.img_loading_glide)
        pageAdapter = MangaAdapter2(icLoading, pageList, this,
            DisplayMode.OFFLINE, object : MangaAdapter2.ItemCallback {
                override fun onItemClick() {
                    // Hiện/ẩn thanh điều khiển khi chạm vào item
                    if (toolbarVisible) {
                        animateViewVisibility(false, binding.toolbar, true)
                        animateViewVisibility(false, binding.bottomBar, false)
                        toolbarVisible = false
                    } else {
                        animateViewVisibility(true, binding.toolbar, true)
                        animateViewVisibility(true, binding.bottomBar, false)
                        toolbarVisible = true
                    }
                }

                override fun onLinkChange(link: String) {
                    when (link) {
                        "CURRENT_LINK_1" -> binding.changeServer.text = resources.getString(R.string.txt_server_1)
                        "CURRENT_LINK_2" -> binding.changeServer.text = resources.getString(R.string.txt_server_2)
                        "CURRENT_LINK_ORIGINAL" -> binding.changeServer.text = resources.getString(R.string.txt_server_original)
                    }
                }
            })

        // Setup RecyclerView
        binding.rcvManga.setEnableScale(true)
        binding.rcvManga.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rcvManga.adapter = pageAdapter
    }

    /**
     * Xử lý hiển thị quảng cáo
     */
    // Hien thi ads sau khi chuyen chuong
    private fun showAdsIfNeeded() {
        // Same rule as on resume: when canShowAds() is true, no ads follow a chapter change and
        // llAds is hidden.
        val canShowAds = AppConfig.getInstance(this).canShowAds()
        if (canShowAds) {
            binding.llAds.visibility = View.GONE
            return
        }

        if ((this.readType == "ONLINE")) {
            // The interstitial shows only once more than timeToShowAds has passed since
            // lastOpenAds, compared in milliseconds. With lastOpenAds at 10,000 and now at 45,000
            // the gap is 35,000, which passes a limit of 30,000.
            val timeSys = System.currentTimeMillis() - AppConfig.getInstance(this).lastOpenAds
            val canShowAds =
                timeSys > AppConfig.getInstance(this).timeToShowAds

            if (canShowAds) {
                // Hiển thị interstitial ads
                AdsHelper.getInstance().showCurrentInterstitialAds(this)
            }

            // The ironSource banner is requested on each chapter change until an
            // ACTION_LOAD_BANNER_SUCCESS broadcast sets bannerLoaded.
            if (AppConfig.getInstance(this).typeAds == "iron" && !bannerLoaded) {
                showIronBanner()
            }
        } else {
            // ban offline
            binding.llAds.visibility = View.GONE
        }
    }

    /**
     * Hiển thị banner ironSource
     */
    private fun showIronBanner() {
        // The banner container is hidden while ironLayout is shown. ACTION_LOAD_BANNER_FAILED
        // hides ironLayout again.
        binding.bannerContainer.visibility = View.GONE
        binding.ironLayout.visibility = View.VISIBLE
        AdsHelper.getInstance().loadBannerWithView(
            findViewById<FrameLayout>(R.id.bannerContainer), this, ISBannerSize.BANNER, binding.shimmerIron, "SMALL_BANNER_SEARCH"
        )
    }

    /**
     * Hiển thị hoặc ẩn loading
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            // show loading
            binding.llLoading.visibility = View.VISIBLE
            binding.animationView.playAnimation()
        } else {
            // Ẩn loading
            binding.llLoading.visibility = View.GONE
            binding.animationView.cancelAnimation()
        }
    }

    /**
     * Hiệu ứng hiện/ẩn view với hiệu ứng chuyển động
     */
    private fun animateViewVisibility(isVisible: Boolean, view: View, isTop: Boolean) {
        // Effects show/hide actionBar
        var animate: TranslateAnimation? = null
        if (isVisible) {
            view.visibility = View.VISIBLE
            // Slides start or end 100 px beyond the view's height: above it for the top bar, below
            // it for the bottom bar.
            if (isTop) {
                // Hiệu ứng hiện từ trên xuống
                animate = TranslateAnimation(
                    0f,
                    0f,
                    -(view.height + 100f),  // từ trên xuống
                    0f
                )
            } else {
                // Hiệu ứng hiện từ dưới lên
                animate = TranslateAnimation(
                    0f,
                    0f,
                    view.height + 100f,  // từ dưới lên
                    0f
                )

                val tv = TypedValue()
                if (this@ReadMangaActivity.theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        tv, true
                    )
                ) {
                    TypedValue.complexToDimensionPixelSize(
                        tv.data, this@ReadMangaActivity.resources
                            .displayMetrics
                    )
                }
            }
            // Showing the bars also enables back, chapter list, previous and next. Hiding disables
            // them, so taps on hidden bars do nothing.
            view.setEnabled(true)
            binding.back.setEnabled(true)
            binding.moreChapter.setEnabled(true)
            binding.preChap.setEnabled(true)
            binding.nextChap.setEnabled(true)
        } else {
            // The view is set to GONE before the slide-out animation starts.
            view.visibility = View.GONE
            if (isTop) {
                // Hiệu ứng ẩn từ dưới lên
                animate = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    -(view.height + 100f)
                )
            } else {
                // Hiệu ứng ẩn từ trên xuống
                animate = TranslateAnimation(
                    0f,
                    0f,
                    0f,
                    view.height + 100f
                )
            }
            view.setEnabled(false)
            binding.back.setEnabled(false)
            binding.moreChapter.setEnabled(false)
            binding.preChap.setEnabled(false)
            binding.nextChap.setEnabled(false)
        }

        // Both directions last 300 ms.
        animate.setDuration(300)
        view.startAnimation(animate)
    }

    // ---------- Các hàm xử lý offline ----------


    /**
     * Đánh dấu toàn bộ nhóm 50 chapter chứa chapter này là đã mở khóa
     */
    private fun unlockChapterGroup(chapterIndex: Int) {
        // This uses the same grouping as the stored unlock list. chapterIndex 123 gives group 2,
        // which marks indices 100 to 149. Only the in-memory list changes here.
        val group = chapterIndex / 50
        val startIndex = group * 50
        val endIndex = startIndex + 50 - 1
        for (j in chapterList.indices) {
            if (startIndex <= j && endIndex >= j) {
                chapterList[j].unlock = true
            }
        }
    }

    /**
     * Refresh quảng cáo khi quay lại activity
     */
    private fun refreshAdsOnResume() {
        // Full-screen ads are initialised only while the SessionStore flag is false.
        if (!SessionStore.interstitialReady) {
            AdsHelper.getInstance().initFullScreenAds(this)
        }
        // When canShowAds() is true, the ad area is hidden and no banner or native ad is
        // requested.
        val canShowAds = AppConfig.getInstance(this).canShowAds()
        if (canShowAds) {
            binding.llAds.visibility = View.GONE
            return
        }

        // "admob" shows the banner container and starts native ads with a timed refresh. "iron"
        // loads the ironSource banner. Any other value loads nothing.
        if (AppConfig.getInstance(this).typeAds == "admob") {
            binding.bannerContainer.visibility = View.VISIBLE
            binding.ironLayout.visibility = View.GONE
            initNativeAds()
            // The first refresh is posted here on each resume. onPause removes it, so the refresh
            // cycle runs only while the screen is resumed.
            handler.postDelayed(
                adRefreshRunnable, AppConfig.getInstance(
                    this
                ).timeToReloadNative
            )
        } else if (AppConfig.getInstance(this).typeAds == "iron") {
            showIronBanner()
        }
        // llAds ends hidden on every path here. It becomes visible only when a native ad arrives
        // in initNativeAds.
        binding.llAds.visibility = View.GONE
    }

    /**
     * Lưu nhóm chapter đã mở khóa vào database
     */
    private fun saveUnlockedGroup(chapterIndex: Int) {
        unlockChapterGroup(chapterIndex)
        // The stored key is webConfig followed by the manga id, and the value is a list of group
        // numbers as strings. For example, chapterIndex 73 stores "1".
        val group = chapterIndex / 50
        val history =
            AppDatabase.getInstance(this).hasChapterIndexes(AppConfig.getInstance(this).webConfig + 
                    mangaItem.id!!)
        if (history) {
            val storedGroups =
                AppDatabase.getInstance(this).getChapterIndexes(
                    AppConfig.getInstance(this).webConfig + 
                            mangaItem.id!!
                )
            // A group that is already in the list is not added again, so the database is written
            // only when a new group appears.
            var indexExist = false
            for (chap in storedGroups) {
                if ((group.toString() == chap)) {
                    indexExist = true
                }
            }
            if (!indexExist) {
                storedGroups.add(group.toString())
                AppDatabase.getInstance(this).updateChapterIndexes(
                    AppConfig.getInstance(this).webConfig + 
                            mangaItem.id!!, storedGroups
                )
            }
        } else {
            val arrayList = ArrayList<String>()
            arrayList.add(group.toString())
            AppDatabase.getInstance(this).insertChapterIndexes(
                AppConfig.getInstance(this).webConfig + 
                        mangaItem.id!!, arrayList, this
            )
        }
    }

    // ---------- Các hàm hỗ trợ ----------
    /**
     * Cập nhật trạng thái navigation giữa các chapter
     */
    private fun updateChapterNavigation() {
        val canShowLockChap = AppConfig.getInstance(this).getBoolean("KEY_SHOW_LOCK_CHAP", false)
        val canShowAds = AppConfig.getInstance(this).canShowAds()
        // The reward icons are updated only with locking on and canShowAds() false. Otherwise they
        // keep their last visibility.
        if (canShowLockChap && !canShowAds) {
            // nếu có chap chưa unlock thì show icon reward để unlock
            if (!chapterList.isEmpty() && chapterIndex - 1 >= 0 && chapterIndex - 1 < chapterList.size) {
                if (!chapterList[chapterIndex - 1].unlock) {
                    binding.icPreChapReward.visibility = View.VISIBLE
                } else {
                    binding.icPreChapReward.visibility = View.GONE
                }
            }
            if (!chapterList.isEmpty() && chapterIndex + 1 < chapterList.size) {
                if (!chapterList[chapterIndex + 1].unlock) {
                    binding.icNextChapReward.visibility = View.VISIBLE
                } else {
                    binding.icNextChapReward.visibility = View.GONE
                }
            }
        }
        // Cập nhật selected position của adapter
        chapterAdapter.setSelectedPosition(chapterIndex)

        // Điều chỉnh trạng thái enabled/disabled của nút
        if (chapterIndex == 0) {
            // At either end of the list that end's button is dimmed to 0.5 and disabled, and the
            // other one is set back to full alpha and enabled.
            binding.preChap.alpha = 0.5f
            binding.preChap.isEnabled = false

            if (chapterIndex == chapterList.size - 1) {
                binding.nextChap.alpha = 0.5f
                binding.nextChap.isEnabled = false
            } else {
                binding.nextChap.alpha = 1f
                binding.nextChap.isEnabled = true
            }
        } else if (chapterIndex == chapterList.size - 1) {
            binding.nextChap.alpha = 0.5f
            binding.nextChap.isEnabled = false
            binding.preChap.alpha = 1f
            binding.preChap.isEnabled = true
        } else {
            binding.preChap.alpha = 1f
            binding.preChap.isEnabled = true
            binding.nextChap.alpha = 1f
            binding.nextChap.isEnabled = true
        }
    }

    // ---------- Các hàm xử lý online ----------
    /**
     * Mở chapter khi click

     */
    private fun openChapter(position: Int) {
        // Cập nhật vị trí chapter hiện tại
        chapterIndex = position
        // Xử lý load nội dung chapter (online hoặc offline)
        val isOnline = this.readType == "ONLINE"
        // The position is not checked here, so callers keep it inside chapterList.
        if (isOnline) {
            val webConfig = AppConfig.getInstance(this).webConfig
            if (webConfig == "bacakomik") {
                val link = chapterList[chapterIndex].link
                BacaKomikSource.loadMangaListByLink(
                    this,
                    link!!,
                    pageList,
                    pageAdapter!!,
                    binding.llLoading,
                    binding.animationView,
                    binding.rcvManga
                )
            } else if (webConfig == "komikindo") {
                val link = chapterList[chapterIndex].link
                ApiHelper.loadMangaImages(this, link!!, pageList, pageAdapter!!,
                    binding.llLoading,
                    binding.animationView,
                    binding.rcvManga
                )
            } else if (webConfig == "komiku") {
                val link = chapterList[chapterIndex].link
                KomikuSource.fetchListImage(this, link!!, pageList, pageAdapter!!,
                    binding.llLoading,
                    binding.animationView,
                    binding.rcvManga
                )
            }
        } else {
            loadChapterPages()
        }

        updateChapterNavigation()

        // Cập nhật tiêu đề chapter
        binding.title.text = chapterList[chapterIndex].name

        // Lưu lịch sử đọc chapter
        saveReadingHistory(chapterList[chapterIndex], mangaItem)

        // The dialog is dismissed on every open, including opens from the buttons and broadcasts
        // where it is already closed.
        chapterDialog.dismiss()
        // show
        if (!alreadyShowAds) {
            // Ads are skipped once after a reward, and the flag is cleared right after.
            showAdsIfNeeded()
        }
        alreadyShowAds = false
    }

    private fun saveReadingHistory(chapter: Chapter, mangaItem: MangaList) {
        // Records the current chapter as reading history. The entry is updated when the manga is
        // already in the online or offline table and inserted otherwise. Both ids must be
        // non-null.
        if (this.readType == "ONLINE") {
            val isBookmarked = AppDatabase.getInstance(this).isBookmarkedOnline(mangaItem.id!!)
            if (isBookmarked) {
                AppDatabase.getInstance(this)
                    .updateOnlineHistory(mangaItem.id!!, chapter.id!!)
            } else {
                AppDatabase.getInstance(this).insertOnlineHistory(
                    mangaItem.id!!,
                    chapter.id!!, this
                )
            }
        } else {
            val isBookmarked = AppDatabase.getInstance(this).isBookmarkedOffline(mangaItem.id!!)
            if (isBookmarked) {
                AppDatabase.getInstance(this)
                    .updateOfflineHistory(mangaItem.id!!, chapter.id!!)
            } else {
                AppDatabase.getInstance(this).insertOfflineHistory(
                    mangaItem.id!!,
                    chapter.id!!, this
                )
            }
        }
    }

    /**
     * Load chapter contents in offline
     */
    private fun loadOfflineChapters() {
        // Setup offline reading
        setupOfflineReader()

        // Load chapter data
        if (chapterIndex < chapterList.size) {
            // By this point setupOfflineReader has filtered chapterList to downloaded chapters, so
            // chapterIndex is read against the filtered list. An index past its end leaves
            // pageList unchanged.
            pageList.clear()
            pageList.addAll(
                OfflineStorage.queryChapterContents(
                    mangaItem.id!!.replace("/", ""),
                    chapterList[chapterIndex], this
                )
            )
        }

        // Cập nhật UI
        if (pageAdapter != null) {
            pageAdapter!!.notifyDataSetChanged()
        }
        setLoading(false)
    }
}
