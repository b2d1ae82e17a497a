/*
 * Fetches a user's profile for the UI. getProfile launches a coroutine in viewModelScope that
 * collects the repository flow and writes each emitted APiState into one LiveData, which observers
 * read through getProfileHoldLiveData.
 */
package com.torrelin.user.balrampay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ProfileViewModel(private val repository: ApiRepository):ViewModel() {
    private val profileLiveData = MutableLiveData<APiState<ProfileResponse>>()

    fun getProfileHoldLiveData(): MutableLiveData<APiState<ProfileResponse>> {
        return profileLiveData
    }
    fun getProfile(username: String){
        viewModelScope.launch {
            repository.getProfile(username)
                .collect {
                    // value is set directly, which LiveData allows only on the main thread
                    // (viewModelScope's default dispatcher). Each new state overwrites the
                    // previous one.
                    profileLiveData.value = it

                }
        }
    }
}
