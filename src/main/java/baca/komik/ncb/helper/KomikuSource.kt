/*
 * Each public method builds a request from the app's user agent and the domain stored in
 * AppConfig, parses the response body with an HtmlHelper method and writes the result into a list
 * the caller passes in, then notifies that list's adapter. The callbacks are observed on the
 * Android main thread, so they can change views, lists and adapters directly. Each method hands
 * its Disposable to add. fetchMangaList, fetchMangaListRefresh, fetchMangaListSimple, fetchGenres
 * and fetchListImage clear the list first and so replace it. searchManga, fetchCategoryAndSearch
 * and fetchCategories append to it, so results build up from one call to the next.
 */
package baca.komik.ncb.helper

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.adapter.GroupAdapter
import app.adapter.MangaAdapter
import app.adapter.MangaAdapter2
import app.adapter.MangaListAdapter
import app.adapter.RecommendAdapter
import app.api.KomikuApi
import app.api.KomikuDataApi
import app.config.AppConfig
import app.model.CategoryGroup
import app.model.GenresRecommend
import app.model.MangaList
import app.model.MangaTask
import app.util.AppUtils
import baca.komik.scrape.helper.HtmlHelper

import baca.komik.ncb.R

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

/**
 * Loads pages of the komiku source, parses them with [HtmlHelper] and fills the given
 * lists and adapters. All subscriptions are collected in one [CompositeDisposable].
 */
public class KomikuSource {
    /**
     * Everything lives in the companion object, so callers use these methods without an instance,
     * and every call shares the same state.
     */
    companion object {
        private val TAG = "KomikuHelper_T"
        /**
         * One shared container for the subscriptions of every call on every screen, since it lives
         * in the companion object.
         */
        private val disposables = CompositeDisposable()

        /**
         * Passes the context, the shared container and the new subscription together to
         * AppUtils.keepUntilDestroyed. Every fetch method calls this last, after subscribing.
         */
        private fun add(context: Context, d: Disposable) = AppUtils.keepUntilDestroyed(context, disposables, d)

        /**
         * Replaces the contents of list with the manga grid parsed from the page at path sub. The
         * list object must be the same one the adapter reads, because only notifyDataSetChanged
         * tells the adapter about the change.
         */
        public fun fetchMangaList(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub: String,
            shimmerFrameLayout: ShimmerFrameLayout,
        ) {
            // The shimmer is shown before the request starts and hidden in both callbacks, so it
            // never stays visible after a reply or an error.
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            // observeOn(mainThread) is what lets both callbacks below touch the
            // SwipeRefreshLayout, the shimmer and the adapter.
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            // The list is cleared only inside the success callback, so the old items stay on
            // screen while the request is running.
            val disp = single.subscribe({ res: ResponseBody ->
                list.clear()
                // res.string() reads the whole body as one string before HtmlHelper parses it.
                list.addAll(HtmlHelper.getMangaGrid(res.string(), context))
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                // The refresh indicator and the shimmer are reset on failure. The list keeps its
                // previous contents.
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })
            add(context, disp)
        }

        /**
         * Works like fetchMangaList, but parses the page with getMangaGridSearch instead of
         * getMangaGrid.
         */
        public fun fetchMangaListRefresh(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub: String,
            shimmerFrameLayout: ShimmerFrameLayout,
        ) {
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                list.clear()
                // Uses the search variant of the grid parser. Everything else here matches
                // fetchMangaList.
                list.addAll(HtmlHelper.getMangaGridSearch(res.string(), context))
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })
            add(context, disp)
        }

        /**
         * Always requests with an empty path and fills a MangaListAdapter from the horizontal
         * parser. It takes no SwipeRefreshLayout, so only the shimmer shows progress.
         */
        public fun fetchMangaListSimple(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaListAdapter,
            shimmerFrameLayout: ShimmerFrameLayout,
        ) {
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                list.clear()
                list.addAll(HtmlHelper.getMangaHorizontal(res.string(), context))
                adapter.notifyDataSetChanged()
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })
            add(context, disp)
        }

        /**
         * Requests url through KomikuDataApi.fetchPage and appends the parsed results without
         * clearing, so repeated calls add further pages after the earlier ones.
         */
        public fun searchManga(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            url: String,
            layoutEmpty: View,
        ) {
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            val single = KomikuDataApi.getInstance(context)
                .fetchPage(userAgent, config.currentDomainKomiku, url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                val html = res.string()
                // The list is not cleared here. A new search that should start empty has to clear
                // the list before this method is called.
                list.addAll(HtmlHelper.getMangaGridCategoryAndSearch(html, context))
                // The empty view depends on the total list size after appending. For example, 20
                // earlier items plus 0 new ones keep it hidden, while 0 plus 0 shows it.
                if (list.size == 0) {
                    layoutEmpty.visibility = View.VISIBLE
                } else {
                    layoutEmpty.visibility = View.GONE
                }
                loading.isRefreshing = false
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                loading.isRefreshing = false
            })
            add(context, disp)
        }

        /**
         * Appends the results for sub, parsed by the same parser searchManga uses, but through
         * fetchPageAlt and with no empty-state view. On error it only stops the refresh indicator
         * and shows no toast.
         */
        public fun fetchCategoryAndSearch(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub: String,
        ) {
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            val single = KomikuDataApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                list.addAll(HtmlHelper.getMangaGridCategoryAndSearch(res.string(), context))
                loading.isRefreshing = false
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                loading.isRefreshing = false
            })
            add(context, disp)
        }

        /**
         * Replaces listGenres with the genres parsed from the page at link. On error the old
         * genres remain and a toast is shown.
         */
        public fun fetchGenres(
            context: Context,
            link: String,
            listGenres: ArrayList<GenresRecommend>,
            adapter: RecommendAdapter,
        ) {
            val config = AppConfig.getInstance(context)
            // Removes every occurrence of the current domain from link to get a path. If link is
            // the domain followed by /genre/a/, the path is /genre/a/. A link on another domain
            // passes through unchanged, and fetchPageAlt is then called with the current domain
            // and that whole link.
            val path = link.replace(config.currentDomainKomiku, "")
            val userAgent = AppUtils.getUserAgent(context)
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, path)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                listGenres.clear()
                listGenres.addAll(HtmlHelper.getGenres(res.string(), context))
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
            })
            add(context, disp)
        }

        /**
         * Appends the category groups parsed from sub to listGroupCategory without clearing it, so
         * calling this twice with the same sub lists every group twice.
         */
        public fun fetchCategories(
            context: Context,
            listGroupCategory: ArrayList<CategoryGroup>,
            adapter: GroupAdapter,
            sub: String,
        ) {
            val userAgent = AppUtils.getUserAgent(context)
            val config = AppConfig.getInstance(context)
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            // Success only appends and notifies. No progress view is touched, so the caller must
            // manage any loading state itself.
            val disp = single.subscribe({ res: ResponseBody ->
                listGroupCategory.addAll(HtmlHelper.getAllCategory(res.string(), context))
                adapter.notifyDataSetChanged()
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
            })
            add(context, disp)
        }

        /**
         * Replaces listManga with the images parsed from the page at link. It then hides the
         * loading layout and stops the Lottie animation on success and on error alike.
         */
        public fun fetchListImage(
            context: Context,
            link: String,
            listManga: ArrayList<MangaTask>,
            adapter: MangaAdapter2,
            loadingLayout: View,
            anim: LottieAnimationView,
            recyclerView: RecyclerView,
        ) {
            val config = AppConfig.getInstance(context)
            // Uses the same domain stripping as fetchGenres, so link may be a full address on the
            // current domain or a bare path.
            val path = link.replace(config.currentDomainKomiku, "")
            val userAgent = AppUtils.getUserAgent(context)
            val single = KomikuApi.getInstance(context)
                .fetchPageAlt(userAgent, config.currentDomainKomiku, path)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disp = single.subscribe({ res: ResponseBody ->
                listManga.clear()
                // Unlike the other parsers, getImageManga also receives the adapter, which is
                // notified right afterwards.
                listManga.addAll(HtmlHelper.getImageManga(res.string(), context, adapter))
                adapter.notifyDataSetChanged()
                loadingLayout.visibility = View.GONE
                anim.cancelAnimation()
                // Scrolling happens only when at least one image was parsed. A new list then
                // starts at its top instead of keeping the scroll position of the previous list.
                if (listManga.size > 0) {
                    recyclerView.scrollToPosition(0)
                }
            }, { ex: Throwable ->
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                loadingLayout.visibility = View.GONE
                anim.cancelAnimation()
            })
            add(context, disp)
        }
    }
}
