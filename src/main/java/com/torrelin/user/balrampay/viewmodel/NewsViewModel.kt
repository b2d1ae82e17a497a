/*
 * Fetches the latest news and the app notifications for a user. Both arrive as NewsResponse, so
 * each goes to its own LiveData to keep them apart. Each fetch method collects its repository flow
 * in viewModelScope, and the view observes the matching HoldLiveData property.
 */
package com.torrelin.user.balrampay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.balrampay.MODELS.NewsResponse
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.ApiRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NewsViewModel( private val repository: ApiRepository): ViewModel() {

    private val newsLiveData = MutableLiveData<APiState<NewsResponse>>()
    private val appNotificationLiveData = MutableLiveData<APiState<NewsResponse>>()

    fun getLatestNews( username:String) {
        viewModelScope.launch {
            repository.getLatestNews( username).collect { state ->
                newsLiveData.value = state
            }
        }
    }

    val newsHoldLiveData : MutableLiveData<APiState<NewsResponse>>
        get() = newsLiveData

    fun getAppNotifications( username:String) {
        viewModelScope.launch {
            // LiveData keeps only the latest state, so an observer that attaches later gets that
            // last state and none of the earlier ones.
            repository.getAppNotifications( username).collect { state ->
                appNotificationLiveData.value = state
            }
        }
    }

    val appNotificationHoldLiveData : MutableLiveData<APiState<NewsResponse>>
        get() = appNotificationLiveData
}
