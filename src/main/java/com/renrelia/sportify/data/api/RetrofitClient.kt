package com.renrelia.sportify.data.api

import android.os.Handler
import android.os.Looper
import com.renrelia.sportify.data.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Singleton object for creating and configuring Retrofit client
 */
object RetrofitClient {
    
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        // Log request and response lines only: the bodies hold passwords and personal data
        level = HttpLoggingInterceptor.Level.BASIC
    }
    
    /**
     * Each timeout bounds one phase of a call, not the call as a whole.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    
    /**
     * The system property overrides the base URL; either value must end with "/" or build()
     * throws.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("sportify.base_url", Constants.BASE_URL))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        // answers on the main thread, as Retrofit does on a device (it takes Robolectric's JVM for a desktop one)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
    
    /**
     * Built once; every caller shares this client and its connection pool.
     */
    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
