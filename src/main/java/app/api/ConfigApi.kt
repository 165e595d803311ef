/*
 * Provides one cached Retrofit client whose single call fetches a fixed config path and returns
 * the raw body. The host can be replaced through the ncb.config.url system property.
 */
package app.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface ConfigApi {

    @GET("config-owner/00000000000000000000000000000000/raw/")
    fun fetchConfig(): Single<ResponseBody>

    companion object ConfigApiProvider {

        // Read once when the companion is initialized, so setting the property later has no
        // effect; Retrofit rejects a base URL that does not end in a slash.
        private val BASE_URL = System.getProperty("ncb.config.url", "https://gist.githubusercontent.com/")
        private var instance: ConfigApi? = null

        fun getInstance() : ConfigApi {
            if (instance == null) {
                instance = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ConfigApi::class.java)
            }
            return instance as ConfigApi
        }

        fun getBaseUrl(): String {
            return BASE_URL
        }

    }

}
