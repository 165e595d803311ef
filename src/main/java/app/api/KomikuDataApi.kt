/*
 * Provides one cached Retrofit client for the data host beside the Komiku site, with three GET
 * methods returning raw page bodies. Its base URL is derived from the Komiku domain in AppConfig
 * during the first call only.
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

interface KomikuDataApi {

    @GET
    fun fetchPage(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageAlt(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageMirror(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    companion object KomikuDataApiProvider {

        private val TAG = "KomikuDataApi_T"

        private var instance: KomikuDataApi? = null


        fun getInstance(context: Context): KomikuDataApi {
            // AppConfig is consulted only inside this check, so later calls never read the domain
            // again.
            if (instance == null) {
                var domain = AppConfig.getInstance(context).currentDomainKomiku

                // The data host is the Komiku domain with a "data." prefix.
                domain = domain.replace("https://", "https://data.")

                instance = Retrofit.Builder()
                    .baseUrl(domain)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(KomikuDataApi::class.java)
            }

            return instance as KomikuDataApi

        }

    }

}
