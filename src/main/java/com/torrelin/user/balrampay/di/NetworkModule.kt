package com.torrelin.user.balrampay.di

import com.torrelin.user.balrampay.ApiTools.RetrofitClient
import com.torrelin.user.balrampay.api.WebService
import com.torrelin.user.balrampay.repository.ApiRepository
import org.koin.dsl.module

/**
 * Hands on the Retrofit service that RetrofitClient builds, and the repository over it.
 */
val networkModule = module {
    // single: one WebService for the app, which get() in ApiRepository resolves to.
    single { RetrofitClient.buildService(WebService::class.java) }
    single { ApiRepository(get()) }
}
