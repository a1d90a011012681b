/*
 * Fragment whose layout comes from VerticalVideoPlayerBinding through BaseFragment's
 * getViewBinding hook, and which holds a VerticalVideoViewModel; both lifecycle overrides only
 * call super.
 */
package com.gardania.starnews.hin.ui.verticalVideos

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.gardania.starnews.hin.baseClasses.BaseFragment
import databinding.VerticalVideoPlayerBinding
import viewmodels.VerticalVideoViewModel

class VerticalVideoPlayerFragment : BaseFragment<VerticalVideoPlayerBinding>() {
    /**
     * The viewModels delegate creates the view model on first access, scoped to this fragment.
     */
    private val viewModel by viewModels<VerticalVideoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Inflated with the fragment's own layoutInflater and no parent.
     */
    override fun getViewBinding() = VerticalVideoPlayerBinding.inflate(layoutInflater)
}
