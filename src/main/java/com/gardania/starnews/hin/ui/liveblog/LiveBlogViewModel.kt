/*
 * ViewModel built on a HomeRepository that keeps two private MutableLiveData holders of untyped
 * values and declares no methods.
 */
package com.gardania.starnews.hin.ui.liveblog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.network.repository.HomeRepository

class LiveBlogViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val liveBlogs = MutableLiveData<Any>()
    private val liveBlogState = MutableLiveData<Any>()


}
