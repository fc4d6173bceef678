package com.sm.mysecurefolder.datalayers.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the ad-data server. Its address is a setting: the system property "ad.server.url",
 * by default this machine.
 */
object RetrofitProvider {
    var baseUrl: String = System.getProperty("ad.server.url") ?: "http://127.0.0.1:8080/"

    fun <T> createAdService(service: Class<T>): T =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(service)
}
