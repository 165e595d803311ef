/*
 * Shows the category groups for whichever comic source webConfig names, with an ad strip above
 * them. onCreate builds the RecyclerView and fills the shared categories list, first with
 * hard-coded groups and then, for two sources, through a helper that gets the same list and
 * adapter. onResume picks the ad type from typeAds. For admob it loads a native ad and starts
 * refreshRunnable on the main-thread handler, which keeps repeating until onStop removes it. A
 * click on a category or a row opens SearchAndListActivity with that category's title and end
 * path.
 */
package baca.komik.ncb.activitys

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CategoryAdapter
import app.adapter.GroupAdapter
import app.binding.ActivityCategoryBinding
import app.config.AppConfig
import app.model.Category
import app.model.CategoryGroup
import baca.komik.ncb.R
import baca.komik.ncb.base.BaseActivity
import baca.komik.scrape.helper.AdsHelper
import baca.komik.ncb.helper.BacaKomikSource
import baca.komik.ncb.helper.KomikuSource
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource

class CategoryActivity : BaseActivity(), CategoryAdapter.CategoryClickListener, GroupAdapter.GroupCategoryListener {

    private lateinit var binding: ActivityCategoryBinding
    private lateinit var groupCategoryAdapter: GroupAdapter
    /**
     * Shared with GroupAdapter and the source helpers; the hard-coded groups are added before any
     * helper call receives this list.
     */
    private val categories = ArrayList<CategoryGroup>()
    /**
     * Bound to the main looper, so refreshRunnable and the ad reloads it starts run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Reloads the native ad and schedules itself again with the configured delay
    private val refreshRunnable = object : Runnable {
        override fun run() {
            refreshNativeAd()
            handler.postDelayed(this, AppConfig.getInstance(this@CategoryActivity).timeToReloadNative.toLong())
        }
    }

    /**
     * Unless canShowAds() returns true, the ad is chosen by typeAds: admob shows the native ad
     * with timed refresh, and iron loads a banner into bannerContainer with the iron shimmer. Any
     * other value, or canShowAds() true, hides the whole llAds strip. Called from onResume, so it
     * runs each time the screen comes back.
     */
    private fun showBannerAd() {
        if (!AppConfig.getInstance(this).canShowAds()) {
            if (AppConfig.getInstance(this).typeAds == "admob") {
                binding.admobLayout.setVisibility(View.VISIBLE)
                binding.ironLayout.setVisibility(View.GONE)
                initNativeAd()
                // This runs on every onResume, so a refresh still queued from before a pause is
                // removed first; onStop removes it too.
                handler.removeCallbacks(refreshRunnable)
                // With timeToReloadNative at 30000, the first reload comes 30 s after resume and
                // each later one 30 s after the last run, since the runnable reposts itself.
                handler.postDelayed(refreshRunnable, AppConfig.getInstance(this).timeToReloadNative.toLong())
            } else if (AppConfig.getInstance(this).typeAds == "iron") {
                AdsHelper.getInstance().loadBannerWithView(
                    findViewById(R.id.bannerContainer),
                    this,
                    ISBannerSize.BANNER,
                    binding.shimmerIron,
                    "SMALL_BANNER_SEARCH"
                )
            } else {
                binding.llAds.setVisibility(View.GONE)
            }
        } else {
            binding.llAds.setVisibility(View.GONE)
        }
    }

    /**
     * The adapter must exist before loadCategories, because the source helpers are handed
     * groupCategoryAdapter; the activity itself is the group listener.
     */
    private fun setupRecyclerView() {
        binding.rvGroupCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        groupCategoryAdapter = GroupAdapter(this, categories, this)
        binding.rvGroupCategory.adapter = groupCategoryAdapter
        loadCategories()
    }

    /**
     * Only bacakomik and komiku also call a network helper, with paths /daftar-genre/ and
     * /genre/action/. komikindo uses only its hard-coded groups, and any other webConfig leaves
     * the list empty.
     */
    private fun loadCategories() {
        if (AppConfig.getInstance(this).webConfig == "bacakomik") {
            addBacaCategories()
            BacaKomikSource.loadCategories(this, categories, groupCategoryAdapter, "/daftar-genre/")
        } else if (AppConfig.getInstance(this).webConfig == "komikindo") {
            addKomikindoCategories()
        } else if (AppConfig.getInstance(this).webConfig == "komiku") {
            addKomikuCategories()
            KomikuSource.fetchCategories(this, categories, groupCategoryAdapter, "/genre/action/")
        }
    }

    private fun setupListeners() {
        binding.imvBack.setOnClickListener { view: View -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * When loading fails, it empties the native ad container and hides the whole ad strip; it
     * holds the activity only to reach its binding.
     */
    private class AdFailureListener(
        private val layout: FrameLayout,
        private val activity: CategoryActivity
    ) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            layout.removeAllViews()
            activity.binding.llAds.setVisibility(View.GONE)
        }
    }

    /**
     * Hides the native container until populateNativeAd gets an ad. MobileAds.initialize runs on
     * each load, refreshes included, and the ad unit id comes from the native_ads_admob string
     * resource.
     */
    private fun initNativeAd() {
        binding.nativeAds.setVisibility(View.GONE)
        MobileAds.initialize(this)
        // This is the same view as binding.nativeAds, looked up by id and passed to both
        // callbacks.
        val layout = findViewById<FrameLayout>(R.id.nativeAds)
        AdLoader.Builder(this, resources.getString(R.string.native_ads_admob))
            .forNativeAd { nativeAd -> populateNativeAd(layout, nativeAd) }
            .withAdListener(AdFailureListener(layout, this))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Swaps the shimmer for the ad: it inflates the small native layout with no parent and binds
     * the ad through AdsHelper. It then clears the container before adding the view, so repeated
     * refreshes replace the old ad instead of stacking views.
     */
    private fun populateNativeAd(layout: FrameLayout, nativeAd: NativeAd) {
        binding.shimmerAdmob.setVisibility(View.GONE)
        binding.nativeAds.setVisibility(View.VISIBLE)
        binding.llAds.setVisibility(View.VISIBLE)
        val adView = layoutInflater.inflate(R.layout.native_ads_view_small, null) as NativeAdView
        AdsHelper.getInstance().bindNativeAd(adView, nativeAd)
        layout.removeAllViews()
        layout.addView(adView)
    }

    /**
     * The paths are relative and become category.end on click; Ongoing and Completed differ only
     * in the status query value.
     */
    private fun addBacaCategories() {
        val listGenre = ArrayList<Category>()
        listGenre.add(Category("/baca-manga/", "Manga"))
        listGenre.add(Category("/baca-manhua/", "Manhua"))
        listGenre.add(Category("/baca-manhwa/", "Manhwa"))
        listGenre.add(Category("/daftar-komik/?status=Ongoing&type=&format=0&order=&project=&title=", "Ongoing"))
        listGenre.add(Category("/daftar-komik/?status=Completed&type=&format=0&order=&project=&title=", "Completed"))
        listGenre.add(Category("/komik-berwarna/", "Komik Berwarna"))
        listGenre.add(Category("/komik-populer/", "Top Komik"))
        categories.add(CategoryGroup(resources.getString(R.string.txt_category_by_genres_special), listGenre))
    }

    /**
     * Builds two groups, both titled with the same string resource: five type entries, then a
     * genre list under /genres/.
     */
    private fun addKomikindoCategories() {
        val listGenre = ArrayList<Category>()
        listGenre.add(Category("/manga/", "Manga"))
        listGenre.add(Category("/manhua/", "Manhua"))
        listGenre.add(Category("/manhwa/", "Manhwa"))
        listGenre.add(Category("/komik-populer/", "HOT"))
        listGenre.add(Category("/komik-berwarna/", "Berwarna"))
        categories.add(CategoryGroup(resources.getString(R.string.txt_category_by_genres_special), listGenre))

        val listGenre2 = ArrayList<Category>()
        listGenre2.add(Category("/genres/action/", "Action"))
        listGenre2.add(Category("/genres/adventure/", "Adventure"))
        listGenre2.add(Category("/genres/boys-love/", "Boy's Love"))
        listGenre2.add(Category("/genres/crime/", "Crime"))
        listGenre2.add(Category("/genres/drama/", "Drama"))
        listGenre2.add(Category("/genres/fantasy/", "Fantasy"))
        listGenre2.add(Category("/genres/girls-love/", "Girl's Love"))
        listGenre2.add(Category("/genres/harem/", "Harem"))
        listGenre2.add(Category("/genres/historical/", "Historical"))
        listGenre2.add(Category("/genres/horror/", "Horror"))
        listGenre2.add(Category("/genres/isekai/", "Isekai"))
        listGenre2.add(Category("/genres/magical-girls/", "Magical Girl"))
        listGenre2.add(Category("/genres/mecha/", "Mecha"))
        listGenre2.add(Category("/genres/medical/", "Medical"))
        listGenre2.add(Category("/genres/music/", "Music"))
        listGenre2.add(Category("/genres/mystery/", "Mystery"))
        listGenre2.add(Category("/genres/philosophical/", "Philosophical"))
        listGenre2.add(Category("/genres/psychological/", "Psychological"))
        listGenre2.add(Category("/genres/romance/", "Romance"))
        listGenre2.add(Category("/genres/sci-fi/", "Sci-Fi"))
        listGenre2.add(Category("/genres/shoujo-ai/", "Shoujo Ai"))
        listGenre2.add(Category("/genres/shoujo-ai/", "Shoujo Ai"))
        listGenre2.add(Category("/genres/shounen-ai/", "Shounen Ai"))
        listGenre2.add(Category("/genres/slice-of-life/", "Slice of Life"))
        listGenre2.add(Category("/genres/sports/", "Sports"))
        listGenre2.add(Category("/genres/superhero/", "Super Hero"))
        listGenre2.add(Category("/genres/thriller/", "Thriller"))
        listGenre2.add(Category("/genres/tragedy/", "Tragedy"))
        listGenre2.add(Category("/genres/wuxia/", "Wuxia"))
        listGenre2.add(Category("/genres/yuri/", "Yuri"))
        categories.add(CategoryGroup(resources.getString(R.string.txt_category_by_genres_special), listGenre2))
    }

    /**
     * The first entry is a bare path, while the second is prefixed with currentDomainKomiku, so
     * the end values in this group differ in form.
     */
    private fun addKomikuCategories() {
        val listGenre = ArrayList<Category>()
        listGenre.add(Category("/other/berwarna/", "Warna"))
        listGenre.add(Category(AppConfig.getInstance(this).currentDomainKomiku + "other/hot/", "Seru"))
        categories.add(CategoryGroup(resources.getString(R.string.txt_category_by_genres_special), listGenre))
    }

    /**
     * Target of refreshRunnable; a fresh initNativeAd hides the current ad until the new one
     * arrives or the strip is hidden on failure.
     */
    private fun refreshNativeAd() {
        initNativeAd()
    }

    /**
     * Both click callbacks open the same list screen with TYPE_CATEGORY, the category's title and
     * end, and an empty last argument.
     */
    override fun onCategoryClicked(category: Category) {
        SearchAndListActivity.start(this, "TYPE_CATEGORY", category.title, category.end, "")
    }

    override fun onCategoryRowClicked(category: Category) {
        SearchAndListActivity.start(this, "TYPE_CATEGORY", category.title, category.end, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        setupListeners()
    }

    /**
     * IronSource gets the lifecycle call whatever typeAds is set to.
     */
    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        showBannerAd()
    }

    /**
     * Stops the refresh loop while the screen is hidden; when admob is active, onResume restarts
     * it through showBannerAd.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(refreshRunnable)
    }
}
