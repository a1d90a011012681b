/*
 * A ViewModel with no members; its HomeRepository argument is not kept as a property.
 */
package com.gardania.starnews.hin.ui.detailPages.galleryslider

import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.network.repository.HomeRepository

class PhotoSliderViewModel(homeRepository: HomeRepository) :ViewModel() {


}
