/*
 * Wraps Koin lookup of the news view model in a no-argument function, so the owning screen can
 * resolve it only when it is first needed.
 */
package com.torrelin.user.balrampay.Fragments

import androidx.lifecycle.ViewModelStoreOwner

import com.torrelin.user.balrampay.viewmodel.NewsViewModel

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NewsViewModelProvider(  private val owner: ViewModelStoreOwner,  private val qualifier: Qualifier? ,
                            private val parameters: ParametersDefinition?
): (() -> NewsViewModel) {

    override fun invoke(): NewsViewModel {
        // Returns the model already kept in the owner's ViewModelStore, or has Koin build one from
        // its definition.
        return owner.getViewModel(
            NewsViewModel::class, qualifier, parameters
        )
    }

}
