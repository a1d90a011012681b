package state

/** The pop-up action of the last journey, reported with the pop-up events. */
object PopupState {
    var popupId: String = ""
}
