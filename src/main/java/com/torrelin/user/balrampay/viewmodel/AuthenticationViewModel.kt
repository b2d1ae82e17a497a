/*
 * Connects an ApiRepository to screen observers for password login, OTP login, password reset,
 * signup and the user type, state, gender and district lookups. Each request method launches a
 * coroutine in viewModelScope and collects the Flow of APiState the repository returns. It writes
 * every emitted state into a MutableLiveData kept for that request alone, and screens read it
 * through the matching getter. No state is shared between these pairs. Collection stops when the
 * ViewModel is cleared, because viewModelScope is cancelled then.
 */
package com.torrelin.user.balrampay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrelin.user.balrampay.MODELS.Authentication.DistrictsResponse
import com.torrelin.user.balrampay.MODELS.Authentication.GenderResponse
import com.torrelin.user.balrampay.MODELS.Authentication.LoginResponse
import com.torrelin.user.balrampay.MODELS.Authentication.SignupResponse
import com.torrelin.user.balrampay.MODELS.Authentication.StatesResponse
import com.torrelin.user.balrampay.MODELS.Authentication.UserTypesResponse
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AuthenticationViewModel(private val repository: ApiRepository) : ViewModel() {

    private val loginLiveData = MutableLiveData<APiState<LoginResponse>>()
    /**
     * Hands out the mutable holder itself, so a caller can also set values into it, and observers
     * see those values alongside the repository's states.
     */
    fun getLoginHoldLiveData(): MutableLiveData<APiState<LoginResponse>> {
        return loginLiveData
    }
    fun hitLoginApi(username: String, password: String, android_id: String, newapp: String) {
        viewModelScope.launch {
            // The collect block runs on viewModelScope's main dispatcher, which lets it assign
            // value directly. Calling this twice quickly starts two collectors that both write
            // here, so states from overlapping requests can interleave.
            repository.hitLoginApi(username, password, android_id, newapp).collect { state ->
                getLoginHoldLiveData().value = state
            }
        }
    }
    private val loginOtpLiveData = MutableLiveData<APiState<LoginResponse>>()
    fun getLoginHoldOtpLiveData(): MutableLiveData<APiState<LoginResponse>> {
        return loginOtpLiveData
    }
    fun hitLoginOtpApi(username: String, otp_key: String, otp: String) {
        viewModelScope.launch {
            // OTP login uses its own LiveData even though it carries the same LoginResponse type,
            // so observers of password login never receive OTP results.
            repository.hitLoginOtpApi(username, otp_key, otp).collect { state ->
                getLoginHoldOtpLiveData().value = state
            }
        }
    }
    private val resetPasswordLiveData = MutableLiveData<APiState<CommonResponse>>()
    fun getResetPasswordHoldLiveData(): MutableLiveData<APiState<CommonResponse>> {
        return resetPasswordLiveData
    }
    fun hitResetPassword(mobile: String) {
        viewModelScope.launch {
            // Only the mobile number is sent, and each emitted CommonResponse state replaces the
            // previous one for observers.
            repository.hitResetPassword(mobile).collect { state ->
                getResetPasswordHoldLiveData().value = state
            }
        }
    }
    private val userTypesResponseLiveData = MutableLiveData<APiState<UserTypesResponse>>()
    fun getUserTypesResponseHoldLiveData(): MutableLiveData<APiState<UserTypesResponse>>{
        return userTypesResponseLiveData
    }
    fun getUserTypes(){
        viewModelScope.launch {
            // Takes no arguments, so repeat calls re-fetch the same list into the same holder.
            repository.getUserTypes().collect { state ->
                getUserTypesResponseHoldLiveData().value = state
            }
        }
    }
    private val stateResponseLiveData = MutableLiveData<APiState<StatesResponse>>()
    fun getStateHoldLiveData(): MutableLiveData<APiState<StatesResponse>> = stateResponseLiveData
    fun getStates() {
        viewModelScope.launch {
            repository.getStates().collect { state ->
                getStateHoldLiveData().value = state
            }
        }
    }
    private val genderLiveData = MutableLiveData<APiState<GenderResponse>>()
    fun getGenderHoldLiveData(): MutableLiveData<APiState<GenderResponse>> = genderLiveData
    fun getGender() {
        viewModelScope.launch {
            repository.getGender().collect { state ->
                getGenderHoldLiveData().value = state
            }
        }
    }

    private val districtsLiveData = MutableLiveData<APiState<DistrictsResponse>>()
    fun getDistrictsHoldLiveData(): MutableLiveData<APiState<DistrictsResponse>> = districtsLiveData
    fun getDistricts(stateid: String) {
        viewModelScope.launch {
            // Observers keep seeing the previous stateid's districts until this request emits its
            // first state.
            repository.getDistricts(stateid).collect { state ->
                getDistrictsHoldLiveData().value = state
            }
        }
    }
    private val signupLiveData = MutableLiveData<APiState<SignupResponse>>()
    fun getSignupHoldLiveData(): MutableLiveData<APiState<SignupResponse>> = signupLiveData
    fun hitSignupApi(name: String, mobile: String, dsgn: String, stateid: String, distid: String, gender: String) {
        viewModelScope.launch {
            // The six arguments are forwarded unchanged and in the same order, so callers must
            // keep that order.
            repository.hitSignupApi(name, mobile, dsgn, stateid, distid, gender).collect { state ->
                getSignupHoldLiveData().value = state
            }
        }
    }
}
