package listener

/**
 * Told by the side menu's language spinner (ChannelSpinnerAdapter) when a channel row is picked:
 * the channel's name and its row.
 */
interface OnChannelSelectedListener {
    fun onChannelSelected(item: Any, position: Int)
}
