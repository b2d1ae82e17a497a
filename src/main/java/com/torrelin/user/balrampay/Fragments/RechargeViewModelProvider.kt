/*
 * Resolves the recharge report view model through Koin when the function is invoked, bound to the
 * given ViewModelStoreOwner.
 */
package com.torrelin.user.balrampay.Fragments

import androidx.lifecycle.ViewModelStoreOwner

import com.torrelin.user.balrampay.viewmodel.reports.RechargeViewModel

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RechargeViewModelProvider(  private val owner: ViewModelStoreOwner,  private val qualifier: Qualifier? ,
                              private val parameters: ParametersDefinition?
): (() -> RechargeViewModel) {

    override fun invoke(): RechargeViewModel {
        // The qualifier and parameters pass straight to Koin, and the owner's ViewModelStore keeps
        // one instance alive across repeated calls.
        return owner.getViewModel(
            RechargeViewModel::class, qualifier, parameters
        )
    }
}
