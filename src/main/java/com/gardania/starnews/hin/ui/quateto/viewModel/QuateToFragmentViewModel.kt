/*
 * Holds one model in memory and two boolean LiveData states, liked and notification bell, each
 * read from and written to RoomDataSource by id inside viewModelScope. The database property has
 * to be assigned before any fetch or update call. Each update writes to the database first and
 * then posts the same value, so observers get it without a fresh read.
 */
package com.gardania.starnews.hin.ui.quateto.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.RoomDataSource
import kotlinx.coroutines.launch

class QuateToFragmentViewModel : ViewModel() {

    private var quateTo: QuateToModel? = null
    /**
     * Lateinit and assigned from outside; any fetch or update before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var database: RoomDataSource

    fun getQuateTo(): QuateToModel? {
        return quateTo
    }

    fun setQuateTo(quateTo: QuateToModel?) {
        this.quateTo = quateTo
    }

    private val likedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getLiked(): MutableLiveData<Boolean> {
        return likedLiveData
    }

    fun fetchLiked(id: String) {
        viewModelScope.launch {
            likedLiveData.postValue(database.getQuateToLikedData(id))
        }
    }

    fun updateLiked(id: String?, liked: Boolean) {
        viewModelScope.launch {
            database.updateQuateToLikedData(id!!, liked)
            likedLiveData.postValue(liked)
        }
    }

    private val notificationBellLiveData: MutableLiveData<Boolean> = MutableLiveData()
    fun getNotificationBell(): MutableLiveData<Boolean> {
        return notificationBellLiveData
    }

    fun fetchNotificationBell(id: String) {
        viewModelScope.launch {
            notificationBellLiveData.postValue(database.getQuateToNotificationBellData(id))
        }
    }

    /**
     * The value passed as liked is stored and posted as the bell state.
     */
    fun updateNotificationBell(id: String?, liked: Boolean) {
        viewModelScope.launch {
            database.updateQuateToNotificationBellData(id!!, liked)
            notificationBellLiveData.postValue(liked)
        }
    }

}
