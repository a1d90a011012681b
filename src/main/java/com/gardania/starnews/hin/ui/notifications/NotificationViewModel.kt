/*
 * ViewModel that takes a HomeRepository and declares no members of its own.
 */
package com.gardania.starnews.hin.ui.notifications

import androidx.lifecycle.ViewModel
import com.gardania.starnews.hin.network.repository.HomeRepository

class NotificationViewModel(private val repository: HomeRepository) : ViewModel() {


}
