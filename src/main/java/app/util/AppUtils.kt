/*
 * Stateless helpers that screens share. They read country, ad and user agent settings from the
 * AppConfig singleton, build browser-style request header values, open store pages, show
 * AcceptDialog confirmations wired to small callback classes, tie RxJava subscriptions to a
 * screen's lifecycle, and toggle shimmer placeholders. Each dialog helper creates the dialog with
 * its listener and shows it before setting any text, so the text setters always act on a dialog
 * that is already showing. The callback classes keep only what their constructors receive.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.adapter.OfflineBookAdapter
import app.callback.SplashCallback
import app.config.AppConfig
import app.filter.AcceptDialog
import app.model.MangaOffline
import baca.komik.ncb.R
import baca.komik.ncb.activitys.MainActivity
import baca.komik.scrape.helper.OfflineStorage
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.random.Random

class AppUtils {

    companion object {

        /**
         * Matches by substring rather than equality, and contains is case-sensitive, so each
         * casing is listed separately. For example, "VN" passes the first test and "Indonesia"
         * passes a later one. The AppConfig instance is fetched again for each test until one
         * succeeds.
         */
        fun isVietnamOrIndonesia(context: Context): Boolean {
            return AppConfig.getInstance(context).country.contains(AppConstants.COUNTRY_VN)
                    || AppConfig.getInstance(context).country.contains("vn")
                    || AppConfig.getInstance(context).country.contains("Vn")
                    || AppConfig.getInstance(context).country.contains("VietNam")
                    || AppConfig.getInstance(context).country.contains(AppConstants.COUNTRY_ID)
                    || AppConfig.getInstance(context).country.contains("id")
                    || AppConfig.getInstance(context).country.contains("Indonesia")
                    || AppConfig.getInstance(context).country.contains("Id")
        }

        /**
         * Forwards AppConfig.canShowAds unchanged; the decision is made entirely there.
         */
        fun isEnabled(context: Context): Boolean {
            return AppConfig.getInstance(context).canShowAds()
        }

        /**
         * Returns the same text as ACCEPT_HEADER further down, written out a second time, so the
         * two must be changed together.
         */
        fun getAcceptHeader(): String {
            return "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"
        }

        /**
         * Picks one of the three cookie strings, each with equal chance, on every call, so
         * consecutive requests can carry different cookies.
         */
        fun getRandomCookie(): String {
            val listCookie = arrayListOf(COOKIES_PRIMARY, COOKIES_SECONDARY, COOKIE_VISIT_READ)
            return listCookie[Random.nextInt(listCookie.size)]
        }

        /**
         * Uses the configured agent only when AppConfig.useConfigUserAgent is set; otherwise it
         * falls back to the platform's http.agent system property.
         */
        fun getUserAgent(context: Context): String {
            return if (AppConfig.getInstance(context).useConfigUserAgent) {
                AppConfig.getInstance(context).configUserAgent
            } else {
                System.getProperty("http.agent")
            }
        }

        /**
         * Lets content draw under the status bar by removing layout limits and asking for full
         * screen layout, while the window paints the bar backgrounds itself: a transparent status
         * bar and the given navigation color. Any exception is swallowed, so after a failure the
         * window keeps whatever flags were set before the throw.
         */
        fun hideStatusBar(window: Window, context: Context, navigationColor: Int) {
            try {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //Make status bar background transparent
                window.statusBarColor = Color.TRANSPARENT
                //Change navigation bar color to the given color
                window.navigationBarColor = navigationColor
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } catch (e: Exception) {
                // ignored
            }
        }

        /**
         * Opens the store listing through the market scheme; if no app can handle it, a long toast
         * is shown instead of the app crashing.
         */
        fun openMarketApp(activity: Activity, packageName: String) {
            val uri: Uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Uses the same toast fallback as openMarketApp, but with a web address, so a browser can
         * also handle the intent.
         */
        fun openDeveloperPage(activity: Activity) {
            val uri: Uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Confirm callback that removes one downloaded manga: it deletes the manga's folder, drops
         * the row at position from the given list, and refreshes the adapter.
         */
        class DeleteMangaListener(
            val context: Context,
            val id: String,
            val mangaList: ArrayList<MangaOffline>,
            val position: Int,
            val adapter: OfflineBookAdapter
        ) : AcceptDialog.AcceptCallback {
            override fun onOk(dialog: Dialog) {
                // The folder path is filesDir, then the offline root name, then the id with every
                // slash removed; for example, id "a/b/" becomes "ab" at the end of the path. The
                // id has to be flattened the same way wherever the folder was created, or the
                // delete misses it.
                val path: String =
                    context.filesDir.absolutePath + OfflineStorage.getOfflineRootDirName() + id.replace(
                        "/",
                        ""
                    )
                OfflineStorage.deleteRecursively(path)
                // position must still point at the same row when the user confirms; removeAt
                // throws if the index is out of range.
                mangaList.removeAt(position)
                // notifyDataSetChanged redraws every row, not only the one that was removed.
                adapter.notifyDataSetChanged()
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }

        }

        /**
         * OK opens this app's page in system settings, using its package name; only onCancel
         * dismisses the dialog, and onOk leaves it open.
         */
        class OpenSettingsListener(val context: Context) : AcceptDialog.AcceptCallback {
            override fun onOk(dialog: Dialog) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }

        }

        /**
         * OK starts MainActivity directly; cancel reports the splash as finished through the
         * callback and then dismisses the dialog.
         */
        class ForceStartListener(
            val context: Context,
            val callback: SplashCallback
        ) : AcceptDialog.AcceptCallback {
            override fun onOk(dialog: Dialog) {
                context.startActivity(Intent(context, MainActivity::class.java))
            }

            override fun onCancel(dialog: Dialog) {
                callback.onSplashDone()
                dialog.dismiss()
            }
        }

        /**
         * Nothing is deleted unless the user presses OK. The title is a string resource, a space,
         * the manga name and a question mark.
         */
        fun showDeleteMangaDialog(
            context: Context,
            id: String,
            nameManga: String,
            position: Int,
            listMangaOffline: ArrayList<MangaOffline>,
            adapter: OfflineBookAdapter
        ) {
            val cancelDialog = AcceptDialog(
                context,
                DeleteMangaListener(
                    context, id, listMangaOffline, position, adapter
                )
            )
            cancelDialog.show()
            cancelDialog.setTitle(context.resources.getString(R.string.txt_note_delete_manga) + " " + nameManga + "?")
        }

        /**
         * Builds the permission prompt with OpenSettingsListener; both the title and the
         * description come from string resources.
         */
        fun showNotifyDialog(context: Context) {
            val cancelDialog = AcceptDialog(context, OpenSettingsListener(context))
            cancelDialog.show()
            cancelDialog.setTitle(context.resources.getString(R.string.txt_note_notify_per_title))
            cancelDialog.showDescription(context.resources.getString(R.string.txt_note_notify_per))
        }

        /**
         * Relabels the cancel button with the retry text; pressing it calls
         * SplashCallback.onSplashDone through ForceStartListener.
         */
        fun showForceStartDialog(context: Context, callbackSplash: SplashCallback) {
            val cancelDialog = AcceptDialog(context, ForceStartListener(context, callbackSplash))
            cancelDialog.show()
            cancelDialog.setTitle(context.resources.getString(R.string.txt_note_force_start_main))
            cancelDialog.setCancelText(context.resources.getString(R.string.txt_retry))
        }

        /**
         * Keeps d in disposables until the screen that passed context is destroyed, then disposes
         * it, so a closed screen is neither kept nor called back.
         */
        fun keepUntilDestroyed(context: Context, disposables: CompositeDisposable, d: Disposable) {
            // A context that is not a LifecycleOwner, such as an application context, gets no
            // observer, so d stays in disposables until the caller clears or disposes the
            // composite.
            disposables.add(d)
            (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) disposables.remove(d)
            })
        }

        /**
         * Visibility and animation always change together, so a hidden shimmer never keeps
         * animating.
         */
        fun setShimmerVisible(shimmerLayout: ShimmerFrameLayout, visible: Boolean) {
            if (visible) {
                shimmerLayout.visibility = View.VISIBLE
                shimmerLayout.startShimmer()
            } else {
                shimmerLayout.visibility = View.GONE
                shimmerLayout.stopShimmer()
            }
        }

        /**
         * Fixed browser agent strings, each named after its platform and Chrome version.
         */
        const val WINDOWS_CHROME_108_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Safari/537.36"
        const val MAC_CHROME_104_UA =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.5112.79 Safari/537.36"
        const val WINDOWS_CHROME_104_UA =
            "Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.0.0 Safari/537.36"
        const val MAC_1014_CHROME_104_UA =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.0.0 Safari/537.36"
        const val LINUX_CHROME_103_UA =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/103.0.5060.53 Safari/537.36"
        const val MAC_CHROME_99_UA =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.4844.84 Safari/537.36"
        const val WINDOWS_CHROME_70_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36"
        const val UBUNTU_CHROME_55_UA =
            "Mozilla/5.0 (X11; Ubuntu; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2919.83 Safari/537.36"
        const val MAC_CHROME_54_UA =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2866.71 Safari/537.36"
        const val MAC_CHROME_52_UA =
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2762.73 Safari/537.36"

        /**
         * The three cookie strings that getRandomCookie chooses from; each is a single header
         * value of pairs separated by semicolons.
         */
        const val COOKIES_PRIMARY = "visit-read=YOUR_VISIT_READ_ID; _gid=YOUR_GID; _tam=YOUR_TAM; AviviD_uuid=YOUR_AVIVID_UUID; webuserid=YOUR_WEB_USER_ID; AviviD_already_exist=0; AviviD_sw_version=1.0.868.210701; AviviD_refresh_uuid_status=2; QiQiSession=YOUR_SESSION_ID; _ga=YOUR_GA; _ga_N5Y4P6G4GN=YOUR_GA_SESSION"
        const val COOKIES_SECONDARY = "QiQiSession=YOUR_SESSION_ID_2; visit-read=YOUR_VISIT_READ_ID_2"
        const val COOKIE_VISIT_READ = "visit-read=YOUR_VISIT_READ_ID"

        /**
         * Same text as the value getAcceptHeader returns.
         */
        const val ACCEPT_HEADER = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"

    }
}
