/*
 * Builds one Retrofit instance over a default OkHttp client with Gson conversion, and creates API
 * service implementations from interface classes through it.
 */
package com.torrelin.user.balrampay.ApiTools

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .build()
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://203.0.113.10:7000/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()

    /**
     * Each call asks Retrofit for a new implementation of the given interface.
     */
    fun <T> buildService(service: Class<T>): T{
        return retrofit.create(service)
    }

}
