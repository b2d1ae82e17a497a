/*
 * Supplies the banners view model through a plain no-argument function, so callers can invoke it
 * lazily without calling Koin themselves.
 */
package com.torrelin.user.balrampay.Fragments

import androidx.lifecycle.ViewModelStoreOwner

import com.torrelin.user.balrampay.viewmodel.BannersViewModel

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BannersViewModelProvider(  private val owner: ViewModelStoreOwner,  private val qualifier: Qualifier? ,
                              private val parameters: ParametersDefinition?
): (() -> BannersViewModel) {

    override fun invoke(): BannersViewModel {
        // Koin reuses the instance already in the owner's ViewModelStore or creates one; a null
        // qualifier picks the default definition.
        return owner.getViewModel(
            BannersViewModel::class, qualifier, parameters
        )
    }
}
