/*
 * Fetches pages from manga sites through the Komikindo and Komiku API singletons and fills lists
 * owned by the caller with entries that HtmlHelper parses from the HTML. Each public loader
 * follows the same path. It builds a request from the user agent, the configured domain and a
 * path, and runs it off the main thread. On the main thread it parses the body string, changes the
 * list, calls notifyDataSetChanged and settles any loading views. Some loaders clear the list
 * first and others append, so calling them again behaves differently. Every subscription goes into
 * one CompositeDisposable in the companion, passed through add together with the calling context.
 */
package baca.komik.scrape.helper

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
import app.api.KomikindoApi
import app.api.KomikuApi
import app.config.AppConfig
import app.model.CategoryGroup
import app.model.GenresRecommend
import app.model.MangaList
import app.model.MangaTask
import app.util.AppUtils

import baca.komik.ncb.R

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Has no instance state; every loader lives in the companion and is called as ApiHelper.loadX.
 */
class ApiHelper {

    companion object{
        /**
         * One composite is shared by every loader and every caller across all screens; this class
         * never disposes it directly and only hands it, with each new disposable, to
         * AppUtils.keepUntilDestroyed.
         */
        private val disposables = CompositeDisposable()

        /**
         * Each loader calls this once, right after subscribing, with the disposable that subscribe
         * returned.
         */
        private fun add(context: Context, d: Disposable) = AppUtils.keepUntilDestroyed(context, disposables, d)

        private val tag = "NettruyenHelper_T"

        /**
         * Replaces the list contents with the manga parsed from the page at sub. The shimmer
         * starts before the request, and it and the refresh indicator are stopped on both success
         * and failure.
         */
        fun loadMangaList(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub:String,
            shimmerFrameLayout: ShimmerFrameLayout
        ){
            // The shimmer is shown before the request is built so it covers the whole wait.
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)

            // observeOn moves both callbacks to the main thread, which they need because they
            // touch the list, the adapter and the views; in RxJava the subscribeOn nearest the
            // source picks where the request is subscribed.
            val call = KomikindoApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    sub
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disposable = call.subscribe({ response ->
                Log.d(tag, "callApiListManga: 2 ")
                // Clearing before addAll replaces the contents, so calling this again does not
                // duplicate entries.
                list.clear()
                // response.string() reads the body text once and passes it straight to the grid
                // parser.
                list.addAll(HtmlHelper.getMangaGrid(response.string(), context))


                Log.d(tag, "callApiListManga: 2 ${list.size} ")
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)

                // The adapter is notified last, after the list is fully replaced, so it sees the
                // new contents in one pass.
                adapter.notifyDataSetChanged()

            },{ exception ->

                Log.d(tag, "callApiListManga: ex ${exception.message} ")

                // On failure the list is not touched, so the previous entries stay on screen.
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })

            add(context, disposable)
        }

        /**
         * Follows the same flow and clearing as loadMangaList; only the parser differs, since this
         * one uses getMangaGridSearch.
         */
        fun refreshMangaList(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub:String,
            shimmerFrameLayout: ShimmerFrameLayout
        ){
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)
            val call = KomikindoApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val disposable = call.subscribe({ response ->
                Log.d(tag, "callApiListManga: 2 ")
                list.clear()
                // The search-grid parser reads the same page that fetchPageAlt returns for sub.
                list.addAll(HtmlHelper.getMangaGridSearch(response.string(), context))


                Log.d(tag, "callApiListManga: 2 ${list.size} ")
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)

                adapter.notifyDataSetChanged()
            },{ exception ->
                Log.d(tag, "callApiListManga: ex ${exception.message} ")
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                loading.isRefreshing = false
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })
            add(context, disposable)
        }

        /**
         * Requests with an empty sub and has no refresh indicator, so a failure shows the Toast
         * and hides the shimmer.
         */
        fun loadMangaListHori(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaListAdapter,
            shimmerFrameLayout: ShimmerFrameLayout
        ){
            AppUtils.setShimmerVisible(shimmerFrameLayout, true)
            Log.d(tag, "callApiListMangaHori: userAgent ${AppUtils.getUserAgent(context)}")
            Log.d(tag, "callApiListMangaHori: domain ${AppConfig.getInstance(context).currentDomainKomikindo}")
            // The empty sub asks for the root page of the current Komikindo domain.
            val call = KomikindoApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    ""
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disposable = call.subscribe({ response ->
                Log.d(tag, "callApiListManga: 2 ")
                list.clear()
                // Parsed with the horizontal parser for a MangaListAdapter; the list is cleared
                // first, as in loadMangaList.
                list.addAll(HtmlHelper.getMangaHorizontal(response.string(), context))
                adapter.notifyDataSetChanged()

                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            },{ exception ->
                Log.d(tag, "callApiListManga: ex ${exception.message} ")

                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                AppUtils.setShimmerVisible(shimmerFrameLayout, false)
            })
            add(context, disposable)
        }

        /**
         * Uses fetchPage instead of fetchPageAlt and shows no shimmer; results are appended, so
         * the caller must clear list before a new search.
         */
        fun searchManga(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            url:String,
            layoutEmpty:View
        ){
            val callApiSearch = KomikindoApi.getInstance(context)
                .fetchPage(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    url
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // The body is kept in str because it is used twice, for the log and for the parser,
            // and it can only be read once.
            val disposableSearch = callApiSearch.subscribe({ response->
                val str = response.string()
                Log.d(tag, "callApiSearch: 1 $str")
                list.addAll(HtmlHelper.getMangaGridCategoryAndSearch(str, context))
                // The check counts the whole list after appending: an empty list plus zero parsed
                // results gives size 0 and shows the empty layout, but leftover earlier results
                // keep it hidden.
                if (list.size == 0) layoutEmpty.visibility = View.VISIBLE
                else layoutEmpty.visibility = View.GONE
                loading.isRefreshing = false
                adapter.notifyDataSetChanged()
            },{ exception ->
                Log.d(tag, "callApiSearch: ex ${exception.message} ")
                // On failure only the refresh indicator stops; there is no Toast, and layoutEmpty
                // keeps its previous visibility.
                loading.isRefreshing = false
            })
            // This is logged as soon as subscribe returns, before any response arrives.
            Log.d(tag, "loadManga: subscribe")
            add(context, disposableSearch)
        }

        /**
         * Appends without clearing, so successive calls with different sub values build up one
         * list.
         */
        fun loadCategoryAndSearch(
            context: Context,
            list: ArrayList<MangaList>,
            adapter: MangaAdapter,
            loading: SwipeRefreshLayout,
            sub:String
        ){
            val call = KomikindoApi.getInstance(context)
                .fetchPageAlt(AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    sub)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val disposable = call.subscribe({ response ->
                val str = response.string()

                list.addAll(HtmlHelper.getMangaGridCategoryAndSearch(str, context))

                loading.isRefreshing = false
                adapter.notifyDataSetChanged()
            },{ exception ->
                Log.d(tag, "callApiCategoryAndSearch: ex ${exception.message} ")
                // Failure is only logged and the indicator stopped; no Toast is shown and the list
                // is unchanged.
                loading.isRefreshing = false
            })
            add(context, disposable)
        }

        fun loadGenres(
            context: Context,
            link:String,
            listGenres:ArrayList<GenresRecommend>,
            adapter: RecommendAdapter
        ){
            // Removes every occurrence of the current domain from link, so a domain followed by
            // /x/ becomes /x/; a link on another domain passes through unchanged.
            val sub = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
            val callGenres = KomikindoApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    sub
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val disposableGenres = callGenres.subscribe({ response ->
                Log.d(tag, "callApiListManga: 2 ")
                // Cleared before adding, so loading another link replaces the genres shown.
                listGenres.clear()
                listGenres.addAll(HtmlHelper.getGenres(response.string(), context))
                adapter.notifyDataSetChanged()

                Log.d(tag, "callApiGenres: 2 ${listGenres.size} ")
            },{ exception ->
                Log.d(tag, "callApiGenres: ex ${exception.message} ")

                // On failure listGenres keeps its old contents and the adapter is not notified.
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
            })
            add(context, disposableGenres)
        }

        fun loadCategories(
            context: Context,
            listGroupCategory:ArrayList<CategoryGroup>,
            adapter: GroupAdapter,
            sub:String
        ){
            // Unlike the other loaders, this one goes through KomikuApi with the Komiku domain
            // instead of the Komikindo one.
            val call = KomikuApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomiku,
                    sub
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            val disposable = call.subscribe({ response ->
                val str = response.string()

                // Appended without clearing, so a second call adds the parsed groups again unless
                // the caller clears listGroupCategory.
                listGroupCategory.addAll(HtmlHelper.getAllCategory(str, context))
                adapter.notifyDataSetChanged()
                Log.d(tag, "callApiCategory: listGroupCategory ${listGroupCategory.size}")
            },{ exception ->
                Log.d(tag, "callApiCategory: ex ${exception.message} ")

                // Failure leaves listGroupCategory as it was.
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
            })
            add(context, disposable)
        }

        fun loadMangaImages(
            context: Context,
            link:String,
            listManga:ArrayList<MangaTask>,
            adapter: MangaAdapter2,
            loadingLayout:View,
            anim:LottieAnimationView,
            recyclerView: RecyclerView
        ){
            // Uses the same domain stripping as loadGenres to turn the full chapter link into a
            // path.
            val sub = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
            Log.d(tag, "callApiListImage: sub $sub")
            val call = KomikindoApi.getInstance(context)
                .fetchPageAlt(
                    AppUtils.getUserAgent(context),
                    AppConfig.getInstance(context).currentDomainKomikindo,
                    sub
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            val disposable = call.subscribe({ response ->
                Log.d(tag, "callApiListManga: 2 ")
                // Clearing first means a new link replaces the previous images instead of adding
                // to them.
                listManga.clear()
                // The adapter is passed into the parser, and it is also notified after the list is
                // filled.
                listManga.addAll(HtmlHelper.getImageManga(response.string(), context, adapter))

                adapter.notifyDataSetChanged()
                // The loading layout and animation are dismissed on success here and on failure
                // below.
                loadingLayout.visibility = View.GONE
                anim.cancelAnimation()
                // scrollToPosition(0) is called only when the list has at least one entry, so position
                // 0 always exists.
                if (listManga.size > 0) recyclerView.scrollToPosition(0)

                Log.d(tag, "callApiListManga: 2 ${listManga.size} ")
            },{ exception ->
                Log.d(tag, "callApiListManga: ex ${exception.message} ")

                // On failure listManga keeps its previous images and the scroll position is left
                // alone.
                Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                loadingLayout.visibility = View.GONE
                anim.cancelAnimation()
            })

            add(context, disposable)
        }
    }
}
