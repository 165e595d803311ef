/*
 * Provides one cached Retrofit client that GETs /json/ and lets Gson parse the reply into a
 * JsonObject. The host defaults to the ip-api.com service and can be replaced by the
 * ncb.country.url system property.
 */
package app.api

import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface CountryApi {

    /**
     * The leading slash makes the path absolute, so it resolves against the host alone and drops
     * any path part of the base URL.
     */
    @GET("/json/")
    fun fetchCountry(): Single<JsonObject>

    companion object CountryApiProvider {

        private const val TAG = "CountryApi_T"

        private var instance: CountryApi? = null
        private var baseUrl: String = System.getProperty("ncb.country.url", "http://ip-api.com/");
        private var disposable: Disposable? = null

        fun getInstance(): CountryApi {

            if (instance == null) {
                instance = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(CountryApi::class.java)
            }

            return instance as CountryApi

        }

    }

}
