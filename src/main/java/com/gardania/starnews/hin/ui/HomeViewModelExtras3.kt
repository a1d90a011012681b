/*
 * Supplies view-model creation extras from the optional producer. It falls back to the activity's
 * defaults when the producer is absent or returns null.
 */
package com.gardania.starnews.hin.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeViewModelExtras3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
