package viewmodels

import androidx.lifecycle.ViewModel

/**
 * The vertical video player page's view model; the page keeps no state in it yet.
 */
class VerticalVideoViewModel : ViewModel()
