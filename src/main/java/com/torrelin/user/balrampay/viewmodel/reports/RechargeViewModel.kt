/*
 * Backs recharge reports with three independent request channels: recharge info lookup, ticket
 * creation for a transaction, and submitting a recharge. Each call launches a coroutine in
 * viewModelScope that collects the repository flow into its own LiveData, which is read through
 * the matching getter. No call depends on another, and repeating a call starts a second collection
 * that writes to the same LiveData.
 */
package com.torrelin.user.balrampay.viewmodel.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.MODELS.RechargeResponse
import com.torrelin.user.balrampay.MODELS.Reports.RechargeInfoResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RechargeViewModel(private val repository: ApiRepository):ViewModel() {
    private val rechargeInfoLiveData = MutableLiveData<APiState<RechargeInfoResponse>>()
    private val createTicketLiveData = MutableLiveData<APiState<CommonResponse>>()
    private val rechargeResponseLiveData = MutableLiveData<APiState<RechargeResponse>>()

    fun getRechargeInfoHoldLiveData(): MutableLiveData<APiState<RechargeInfoResponse>> {
        return rechargeInfoLiveData
    }
    fun getRechargeInfo(username: String){
        viewModelScope.launch {
            repository.getRechargeInfo(username)
                .collect {
                    rechargeInfoLiveData.value = it
                }
        }
    }

    fun getCreateTicketHoldLiveData(): MutableLiveData<APiState<CommonResponse>> {
        return createTicketLiveData
    }
    /**
     * trans_no and msg are passed to the repository unchanged; this class does no validation.
     */
    fun hitCreateTicket(username: String,trans_no: String,msg: String){
        viewModelScope.launch {
            repository.hitCreateTicket(username, trans_no, msg)
                .collect {
                    createTicketLiveData.value = it
                }
        }
    }

    fun getRechargeResponseHoldLiveData(): MutableLiveData<APiState<RechargeResponse>> {
        return rechargeResponseLiveData
    }
    /**
     * Every field, including amount and mpin, stays a String and goes to the repository as is. Any
     * parsing or checking happens outside this class.
     */
    fun hitRecharge(username: String, operator: String, number: String, amount: String, isstv: String, mpin: String){
        viewModelScope.launch {
            repository.hitRecharge(username,operator,number,amount,isstv,mpin)
                .collect {
                    // A late observer sees only the latest state, because each emission replaces
                    // the one before it.
                    rechargeResponseLiveData.value = it
                }
        }
    }
}
