package listener

/** Told which channel (language) was picked in the side menu's language list, and its row. */
interface OnChannelSelectedListener {
    fun onChannelSelected(item: Any, position: Int)
}
