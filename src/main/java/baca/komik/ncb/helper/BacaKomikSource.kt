/*
 * Fetches pages from the current Bacakomik domain and fills adapter-backed lists with what
 * HtmlHelper parses out of the returned HTML. Each loader takes a caller-owned list and adapter,
 * starts an Rx request through BacakomikApi, and on the main thread fills the list and calls
 * notifyDataSetChanged. The list is only touched in the callbacks, so callers should not expect it
 * to change when the call returns. Every subscription is handed to AppUtils.keepUntilDestroyed
 * with one shared CompositeDisposable. Progress views passed in are switched off in both the
 * success and the error branches, except where a loader falls back to another request.
 */
package baca.komik.ncb.helper

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.GroupAdapter
import app.adapter.MangaAdapter
import app.adapter.MangaAdapter2
import app.adapter.MangaListAdapter
import app.adapter.RecommendAdapter
import app.api.BacakomikApi
import app.config.AppConfig
import app.model.CategoryGroup
import app.model.GenresRecommend
import app.model.MangaList
import app.model.MangaTask
import baca.komik.ncb.R
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import app.util.AppUtils
import baca.komik.scrape.helper.HtmlHelper

class BacaKomikSource {

    companion object Loader {
        /**
         * Log tag shared by every loader in this companion.
         */
        private val tag = "TruyenQQApiHelper_T"
        /**
         * One container for the subscriptions of every loader and every context, since it lives in
         * the companion rather than per call.
         */
        private val disposables = CompositeDisposable()

        /**
         * Every loader routes its subscription through here, so the context and the shared
         * container go to AppUtils.keepUntilDestroyed together.
         */
        private fun add(context: Context, d: Disposable) = AppUtils.keepUntilDestroyed(context, disposables, d)

        /**
         * Loads the page at sub and replaces list with the parsed manga. The shimmer is shown for
         * the request and hidden when it succeeds or fails.
         */
        fun loadMangaList(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub: String,
            shimmerFrameLayout: ShimmerFrameLayout
        ) {
            // Shown before the request starts; both callbacks below hide it again.
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)

            // The first subscribeOn puts the request on a new thread, and observeOn brings both
            // callbacks back to the main thread, where views and adapters can be touched.
            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, sub)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        list.clear()
                        // The body is read once into a string and then parsed as HTML.
                        val result: String = response.string()
                        // The list is cleared only once a response has arrived, so a failed
                        // refresh leaves the previous items in place.
                        list.addAll(HtmlHelper.getMangaGrid(result, context))

                        Log.e(tag, "callApiListManga: 2 " + list.size)

                        // Ends a pull-to-refresh spinner before the adapter is told to redraw.
                        loading.isRefreshing = false
                        AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                        adapter.notifyDataSetChanged()
                    }, { exception ->
                        Log.e(tag, "callApiListManga: ex " + exception.message)
                        // Errors from the request and from parsing both land here.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.txt_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Stops the spinner and the shimmer so the user can pull to retry.
                        loading.isRefreshing = false
                        AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                    })
            )
        }

        fun loadGenres(
            context: Context,
            link: String,
            listGenres: ArrayList<GenresRecommend>,
            adapter: RecommendAdapter
        ) {
            // The link may be absolute or already a path.
            var path: String = link
            // Strips the current domain so an absolute link becomes a path for fetchPageAlt:
            // currentDomainBacakomik + "/genre/action/" becomes "/genre/action/". The match is
            // case-sensitive, and links without the domain pass through unchanged.
            path = path.replace(AppConfig.getInstance(context).currentDomainBacakomik, "", false)

            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, path)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        listGenres.clear()
                        // The genre list is replaced, not appended to, on each successful load.
                        val result: String = response.string()
                        listGenres.addAll(HtmlHelper.getGenres(result, context))
                        adapter.notifyDataSetChanged()

                        Log.e(tag, "callApiGenres: 2 " + listGenres.size)

                    }, { exception ->
                        Log.e(tag, "callApiListManga: ex " + exception.message)
                        // Unlike loadMangaList, no progress view is reset here, because this
                        // loader takes none.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.txt_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    })
            )
        }

        /**
         * Loads a chapter-style page whose items are images into listManga, then hides the loading
         * overlay and stops the Lottie animation whether the request succeeds or fails.
         */
        fun loadMangaListByLink(
            context: Context,
            link: String,
            listManga: ArrayList<MangaTask>,
            adapter: MangaAdapter2,
            loadingLayout: View,
            anim: LottieAnimationView,
            recyclerView: RecyclerView
        ) {
            var path: String = link
            // Same domain stripping as in loadGenres, so an absolute link becomes a path.
            path = path.replace(AppConfig.getInstance(context).currentDomainBacakomik, "", false)

            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, path)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        listManga.clear()
                        // The adapter is passed to getImageManga as well as being notified below.
                        listManga.addAll(
                            HtmlHelper.getImageManga(response.string(), context, adapter)
                        )
                        adapter.notifyDataSetChanged()

                        loadingLayout.visibility = View.GONE
                        anim.cancelAnimation()

                        // Jumps back to the first item only when there is something to show; an
                        // empty result leaves the scroll position alone.
                        if (listManga.size > 0) {
                            recyclerView.scrollToPosition(0)
                        }

                        // Logs every digit group found in each reversed image link
                        for (i in 0 until listManga.size) {
                            // dataOriginal must be non-null for every item, because the !! below
                            // throws on null.
                            Log.e(tag, "callApiListImage: link " + listManga[i].dataOriginal)
                            // Since \d* also matches the empty string, find() succeeds at every
                            // non-digit position. That is why empty groups are skipped below.
                            val pattern = Pattern.compile("\\d*")
                            // The link is reversed, so the digit groups near its end come first.
                            // For example, "img/page-07.jpg" reverses to "gpj.70-egap/gmi", and
                            // the only non-empty match logged is "70".
                            val matcher: Matcher =
                                pattern.matcher(listManga[i].dataOriginal!!.reversed().toString())
                            while (matcher.find()) {
                                if (matcher.group().isNotEmpty()) {
                                    Log.e(tag, "callApiListImage: matcher " + matcher.group())
                                }
                            }
                        }

                        Log.e(tag, "callApiListManga: 2 " + listManga.size)
                    }, { exception ->
                        Log.e(tag, "callApiListManga: ex " + exception.message)
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.txt_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()

                        // Hides the overlay on failure as well, so the screen is not left covered.
                        loadingLayout.visibility = View.GONE
                        anim.cancelAnimation()
                    })
            )
        }

        /**
         * Fills a horizontal list from the domain root, since the path is empty, and parses it
         * with getMangaHorizontal.
         */
        fun loadMangaListHori(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaListAdapter,
            shimmerFrameLayout: ShimmerFrameLayout
        ) {
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)

            // The shimmer is not hidden on error here. loadPopularList shows it again and hides it
            // when it finishes.
            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, "")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        list.clear()
                        val result: String = response.string()
                        // Replaces the list's contents only after a successful parse.
                        list.addAll(HtmlHelper.getMangaHorizontal(result, context))
                        adapter.notifyDataSetChanged()
                        AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                    }, { exception ->
                        Log.e(tag, "callApiListMangaHori: ex " + exception.message)

                        // Falls back to the popular list when the home page fails
                        loadPopularList(
                            context,
                            list,
                            adapter,
                            shimmerFrameLayout
                        )
                    })
            )
        }

        /**
         * Requests "/komik-populer/" into the same list and adapter as loadMangaListHori. It has
         * no fallback of its own, so its failure ends the chain with a toast.
         */
        fun loadPopularList(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaListAdapter,
            shimmerFrameLayout: ShimmerFrameLayout
        ) {
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)

            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(
                        AppUtils.getUserAgent(context),
                        AppConfig.getInstance(context).currentDomainBacakomik,
                        "/komik-populer/"
                    )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        list.clear()
                        val result: String = response.string()
                        // The popular page goes through getMangaGrid, the same parser as
                        // loadMangaList, while the home page uses getMangaHorizontal.
                        list.addAll(HtmlHelper.getMangaGrid(result, context))
                        adapter.notifyDataSetChanged()
                        AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                    }, { exception ->
                        Log.e(tag, "callApiListMangaHori2nd: ex " + exception.message)
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.txt_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Hides the shimmer that either this loader or loadMangaListHori left
                        // visible.
                        AppUtils.setShimmerVisible(shimmerFrameLayout, false)
                    })
            )
        }

        /**
         * Loads category groups from sub into listGroupCategory.
         */
        fun loadCategories(
            context: Context,
            listGroupCategory: ArrayList<CategoryGroup>,
            adapter: GroupAdapter,
            sub: String
        ) {
            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, sub)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        val data: String = response.string()
                        // Appends without clearing first, so calling this twice on the same list
                        // duplicates the groups.
                        listGroupCategory.addAll(HtmlHelper.getAllCategory(data, context))
                        adapter.notifyDataSetChanged()

                        Log.e(tag, "callApiCategory: listGroupCategory " + listGroupCategory.size)

                    }, { exception ->
                        Log.e(tag, "callApiCategory: ex " + exception.message)
                        Toast.makeText(
                            context, context.resources.getString(R.string.txt_load_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    })
            )
        }

        /**
         * Search uses fetchPage with a full url, while the other loaders use fetchPageAlt with a
         * path.
         */
        fun loadMangaSearch(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            url: String,
            layoutEmpty: View
        ) {
            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPage(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, url)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        val result: String = response.string()
                        // Appends, so successive result pages accumulate. A new query needs list
                        // cleared beforehand.
                        list.addAll(
                            HtmlHelper.getMangaGridCategoryAndSearch(result, context)
                        )

                        // Decided on the whole list, including items from earlier pages, so the
                        // empty view shows only when nothing has been loaded at all.
                        if (list.size == 0) {
                            layoutEmpty.visibility = View.VISIBLE
                        } else {
                            layoutEmpty.visibility = View.GONE
                        }
                        loading.isRefreshing = false
                        adapter.notifyDataSetChanged()
                    }, { exception ->
                        Log.e(tag, "callApiSearch: ex " + exception.message)
                        // A failed search shows no toast; only the spinner is stopped, and the
                        // empty view keeps its previous state.
                        loading.isRefreshing = false
                    })
            )
        }

        /**
         * Works like loadMangaSearch, but with fetchPageAlt and a path, and it has no empty view.
         */
        fun loadCategoryAndSearch(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub: String
        ) {
            add(context,
                BacakomikApi.getInstance(context)
                    .fetchPageAlt(AppUtils.getUserAgent(context), AppConfig.getInstance(context).currentDomainBacakomik, sub)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        val result: String = response.string()
                        // Also appends rather than replaces, so the caller controls paging by
                        // clearing list when the category or query changes.
                        list.addAll(
                            HtmlHelper.getMangaGridCategoryAndSearch(result, context)
                        )

                        Log.e(tag, "callApiCategoryAndSearch: 2 " + list.size)

                        loading.isRefreshing = false
                        adapter.notifyDataSetChanged()
                    }, { exception ->
                        Log.e(tag, "callApiCategoryAndSearch: ex " + exception.message)
                        // Failure only stops the refresh spinner, and items already in the list
                        // stay.
                        loading.isRefreshing = false
                    })
            )
        }

        /**
         * A single-method completion hook declared inside the Loader companion, so it is
         * referenced through Loader.
         */
        interface Callback {
            fun onComplete()
        }
    }
}
