package com.gardania.starnews.hin.ui.quateto

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding.WatchPlayerBinding
import app.listeners.OnAdvanceListener
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.exo.LiveTvPlayer
import com.gardania.starnews.hin.model.quateto.QuateToModel
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel
import com.gardania.starnews.hin.utils.CommonUtils

/**
 * One reel of the watch and shorts pages: plays its stream while the page is shown, moves on to
 * the next reel when it ends, and keeps the reel's like and notification-bell state in Room.
 */
class QuateToPlayerFragment : HiltQuateToPlayerFragment<WatchPlayerBinding>() {

    companion object {
        fun newInstance(
            quateTo: QuateToModel,
            position: Int,
            onAdvanceListener: OnAdvanceListener,
            screenType: String
        ): QuateToPlayerFragment {
            val fragment = QuateToPlayerFragment()
            fragment.quateTo = quateTo
            fragment.position = position
            fragment.onAdvanceListener = onAdvanceListener
            fragment.screenType = screenType
            return fragment
        }
    }

    private var quateTo: QuateToModel? = null
    private var position = 0
    private var onAdvanceListener: OnAdvanceListener? = null
    private var screenType: String? = null
    private var player: LiveTvPlayer? = null
    private val viewModel: QuateToFragmentViewModel by viewModels()

    override fun getViewBinding(): WatchPlayerBinding = WatchPlayerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated page has no model of its own; it keeps the one its view model holds.
        if (viewModel.getQuateTo() == null) viewModel.setQuateTo(quateTo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel.getQuateTo() ?: return
        binding.tvShortTitle.text = model.title
        binding.tvHeader.text = model.section_name_english
        binding.tvTime.text = model.publish_time
        binding.tvType.text = model.news_type

        val id = model.id
        if (!id.isNullOrEmpty()) {
            viewModel.getLiked().observe(viewLifecycleOwner) { binding.ivWatchLike.isSelected = it }
            viewModel.getNotificationBell().observe(viewLifecycleOwner) { binding.ivWatchNotifications.isSelected = it }
            viewModel.fetchLiked(id)
            viewModel.fetchNotificationBell(id)
            binding.ivWatchLike.setOnClickListener { viewModel.updateLiked(id, !binding.ivWatchLike.isSelected) }
            binding.ivWatchNotifications.setOnClickListener {
                viewModel.updateNotificationBell(id, !binding.ivWatchNotifications.isSelected)
            }
        }
        binding.ivWatchShare.setOnClickListener { share(model) }
        binding.ivMuteUnmute.setOnClickListener {
            player?.getPlayer()?.let {
                it.volume = if (it.volume == 0f) 1f else 0f
                binding.ivMuteUnmute.setImageResource(if (it.volume == 0f) R.drawable.ic_watch_mute else R.drawable.ic_watch_unmute)
            }
        }
    }

    private fun share(model: QuateToModel) {
        val link = model.website_url.takeUnless { it.isNullOrEmpty() } ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${model.title ?: ""}\n$link")
        startActivity(Intent.createChooser(intent, null))
    }

    /** The page's stream plays only while the page is the one shown. */
    override fun onResume() {
        super.onResume()
        val model = viewModel.getQuateTo() ?: return
        if (player == null) {
            player = LiveTvPlayer(requireContext())
            player?.start(
                requireContext(), model, model.hlsUrl, binding.mainMediaFrame, binding.playerView,
                playWhenReady = true, controller = false, isAdsEnabled = CommonUtils.shouldShowAds(),
                playbackListener = OnAdvanceListener { onAdvanceListener?.onAdvance() }
            )
        } else {
            player?.resume()
        }
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }
}
