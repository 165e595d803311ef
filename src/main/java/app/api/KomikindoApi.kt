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

interface KomikindoApi {

    /**
     * Both methods send the same GET. An absolute URL passed as path overrides the base host.
     */
    @GET
    fun fetchPage(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    @GET
    fun fetchPageAlt(@Header("user-agent") userAgent: String, @Header("referer") referer: String, @Url path: String): Single<ResponseBody>

    companion object KomikindoApiProvider {

        private val TAG = "KomikindoApi_T"

        private var instance: KomikindoApi? = null


        // The host comes from the Komikindo domain setting. It takes effect only on the first
        // call; after that the cached client is returned.
        fun getInstance(context: Context): KomikindoApi {
            val domain = AppConfig.getInstance(context).currentDomainKomikindo

            // The instance is created once; later calls reuse it.
            if (instance == null) {
                // Uses the fixed host when the setting is empty or does not start with "http".
                instance = Retrofit.Builder()
                    .baseUrl(if (domain.isNotEmpty() && domain.startsWith("http")) domain else "https://www.komikindo.tv/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(KomikindoApi::class.java)
            }

            return instance as KomikindoApi

        }

    }

}
