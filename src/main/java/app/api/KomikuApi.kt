/*
 * Builds and caches one Retrofit client for the Komiku site, exposing three GET methods that take
 * caller-chosen user-agent and referer headers and return the page body unparsed as an RxJava
 * Single. The base URL comes from the Komiku domain in AppConfig on first use.
 */
package app.api

import android.content.Context
import app.config.AppConfig
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface KomikuApi {

    /**
     * Returns the raw ResponseBody, so the caller parses the page and must consume or close the
     * body.
     */
    @GET
    fun fetchPage(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageAlt(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageMirror(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    companion object KomikuApiProvider {

        private val TAG = "KomikuApi_T"

        private var instance: KomikuApi? = null


        // Only the first call's domain matters; a changed setting is ignored once the client
        // exists.
        fun getInstance(context: Context): KomikuApi {
            val domain = AppConfig.getInstance(context).currentDomainKomiku

            // The instance is created once; later calls reuse it.
            if (instance == null) {
                // A value such as "komiku.id" with no scheme fails the startsWith check, so the
                // built-in address is used instead.
                instance = Retrofit.Builder()
                    .baseUrl(if (domain.isNotEmpty() && domain.startsWith("http")) domain else "https://komiku.id/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(KomikuApi::class.java)
            }

            return instance as KomikuApi

        }

    }

}
