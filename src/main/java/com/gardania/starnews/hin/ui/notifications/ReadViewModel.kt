/*
 * ViewModel with a HomeRepository and one private NetworkResult LiveData whose starting value is
 * Loading; it declares no methods.
 */
package com.gardania.starnews.hin.ui.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult

class ReadViewModel(private val homeRepository: HomeRepository) : ViewModel() {
    private val readState = MutableLiveData<NetworkResult<Any>>(NetworkResult.Loading())


}
