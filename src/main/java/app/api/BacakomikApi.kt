/*
 * Builds and caches one Retrofit client for the Bacakomik site, whose three GET methods each
 * return a raw page body as an RxJava Single. The host comes from the Bacakomik domain in
 * AppConfig, with a built-in address used when that setting is unusable.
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

interface BacakomikApi {

    @GET
    fun fetchPage(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageAlt(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageMirror(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    companion object BacakomikApiProvider {

        private val TAG = "BacakomikApi_T"

        private var instance: BacakomikApi? = null


        // The domain is read on every call but only shapes the client built on the first one;
        // later changes to the setting leave the cached client untouched.
        fun getInstance(context: Context): BacakomikApi {
            val domain = AppConfig.getInstance(context).currentDomainBacakomik

            // The instance is created once; later calls reuse it.
            if (instance == null) {
                instance = Retrofit.Builder()
                    .baseUrl(if (domain.isNotEmpty() && domain.startsWith("http")) domain else "https://bacakomik.net/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BacakomikApi::class.java)
            }

            return instance as BacakomikApi

        }

    }

}
