/*
 * Loads the top and bottom banner sets for a user, each into its own LiveData so the two results
 * stay apart. Each getter method collects its repository flow in viewModelScope, and the view
 * observes the matching HoldLiveData property, which returns that same instance.
 */
package com.torrelin.user.balrampay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.balrampay.MODELS.BannersResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BannersViewModel ( private val repository: ApiRepository): ViewModel() {

    private val bannerInfoLiveData = MutableLiveData<APiState<BannersResponse>>()
    private val bannerBottomInfoLiveData = MutableLiveData<APiState<BannersResponse>>()

    fun getTopBanners( username:String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly here;
            // collection stops when the ViewModel is cleared.
            repository.getTopBanners( username).collect { state ->
                bannerInfoLiveData.value = state
            }
        }
    }

    fun getBottomBanners(username:String) {
        viewModelScope.launch {
            repository.getBottomBanners( username).collect { state ->
                bannerBottomInfoLiveData.value = state
            }
        }
    }

    val bannersInfoHoldLiveData : MutableLiveData<APiState<BannersResponse>>
        get() = bannerInfoLiveData

    val bannersBottomInfoHoldLiveData : MutableLiveData<APiState<BannersResponse>>
        get() = bannerBottomInfoLiveData
}
