package com.gardania.starnews.hin.ui.quateto.viewModel

import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.HomeRepository

/**
 * Holds the selected model in memory only. It is null until setWatchModel is called.
 */
class WatchYoutubeViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private var watchModel: QuateToModel? = null
    fun getWatchModel(): QuateToModel? = watchModel
    fun setWatchModel(watchModel: QuateToModel?) {
        this.watchModel = watchModel
    }
}
