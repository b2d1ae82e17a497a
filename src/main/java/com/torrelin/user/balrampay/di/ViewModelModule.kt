/*
 * Registers Koin factories for six view models, each built with one constructor argument that
 * get() resolves from the container when the view model is first requested for its owner's
 * ViewModel scope.
 */
package com.torrelin.user.balrampay.di

import com.torrelin.user.balrampay.viewmodel.AccountsViewModel
import com.torrelin.user.balrampay.viewmodel.AuthenticationViewModel
import com.torrelin.user.balrampay.viewmodel.BannersViewModel
import com.torrelin.user.balrampay.viewmodel.NewsViewModel
import com.torrelin.user.balrampay.viewmodel.ProfileViewModel
import com.torrelin.user.balrampay.viewmodel.reports.RechargeViewModel
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // get() throws at resolution time if no loaded module defines the needed parameter type.
    viewModel { AuthenticationViewModel(get()) }
    viewModel { ProfileViewModel(get()) }
    viewModel { NewsViewModel(get()) }
    viewModel { RechargeViewModel(get()) }
    viewModel { BannersViewModel(get()) }
    viewModel { AccountsViewModel(get()) }
}
