/*
 * Exposes the profile view model as a callable, so the owner's store, qualifier and parameters are
 * fixed once and resolution happens on each invoke.
 */
package com.torrelin.user.balrampay.Fragments

import androidx.lifecycle.ViewModelStoreOwner

import com.torrelin.user.balrampay.viewmodel.ProfileViewModel

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProfileViewModelProvider(  private val owner: ViewModelStoreOwner,  private val qualifier: Qualifier? ,
                              private val parameters: ParametersDefinition?
): (() -> ProfileViewModel) {

    override fun invoke(): ProfileViewModel {
        // Repeated calls on the same owner get the stored instance, and a null qualifier selects
        // the default Koin definition.
        return owner.getViewModel(
            ProfileViewModel::class,
            qualifier,
            parameters
        )
    }
}
