/*
 * Sends a stock transfer through the repository and hands each state its flow emits to one
 * LiveData, which the view reads through commonStockTransferHoldLiveData.
 */
package com.torrelin.user.balrampay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccountsViewModel( private val repository: ApiRepository): ViewModel() {

    private val commonStockTransferLiveData = MutableLiveData<APiState<CommonResponse>>()
    val commonStockTransferHoldLiveData: MutableLiveData<APiState<CommonResponse>>
        get() = commonStockTransferLiveData

    fun hitStockTransfer(username:String, to_mobile:String, stock:String, password:String) {
        viewModelScope.launch {
            // Each emitted state replaces the last one. Calling again starts a second collector
            // that writes to the same LiveData, so the latest emission from either collector wins.
            repository.hitStockTransfer(username, to_mobile, stock, password).collect { state ->
                commonStockTransferLiveData.value = state
            }
        }
    }


}
