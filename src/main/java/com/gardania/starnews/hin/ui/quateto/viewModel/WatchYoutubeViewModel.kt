package com.gardania.starnews.hin.ui.quateto.viewModel

import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.network.repository.HomeRepository

/**
 * Holds the selected model in memory only. It is null until the page sets it.
 */
class WatchYoutubeViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    var watchModel: QuateToModel? = null
}
