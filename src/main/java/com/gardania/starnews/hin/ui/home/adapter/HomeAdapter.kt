/*
 * Builds item holders for a news dataset by passing every onCreateViewHolder call to a
 * ViewHolderFactory. The secondary constructors differ only in which of context, activity, premium
 * flag and shared view model they give that factory. Each also wires in two lambdas that store the
 * live TV and YouTube holders the factory reports.
 */
package com.gardania.starnews.hin.ui.home.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.adapters2.ViewHolderFactory
import app.breakingnews.LiveTvViewHolder
import app.breakingnews.YoutubePlayerViewHolder
import app.viewmodel.StatusViewModel

class HomeAdapter(dataset: List<Any?>) : DataAdapter(dataset) {

    /**
     * Assigned only by the secondary constructors; with the primary constructor alone,
     * onCreateViewHolder throws because this lateinit field is still unset.
     */
    private lateinit var viewHolderFactory: ViewHolderFactory

    // Holders handed back by the factory once it has created them
    var selectionCallback : LiveTvViewHolder? = null

    var actionCallback : YoutubePlayerViewHolder? = null

    constructor(
        dataset: List<Any?>,
        context: Context,
        activity: Activity,
        sharedViewModel: StatusViewModel
    ) : this(dataset) {
        viewHolderFactory = ViewHolderFactory(
            context,
            activity,
            sharedViewModel,
            selectionCallback = { selectionCallback = it },
            actionCallback = { actionCallback = it },
        )
    }

    constructor(dataset: List<Any?>, activity: Activity, isPremium: Boolean) : this(dataset) {
        viewHolderFactory = ViewHolderFactory(
            activity = activity,
            sharedViewModel = null,
            isPremium = isPremium,
            selectionCallback = { selectionCallback = it },
            actionCallback = { actionCallback = it },
        )
    }

    constructor(dataset: List<Any?>, context: Context, isPremium: Boolean, sharedViewModel: StatusViewModel) : this(dataset) {
        viewHolderFactory = ViewHolderFactory(
            context = context,
            isPremium = isPremium,
            sharedViewModel = sharedViewModel,
            selectionCallback = { selectionCallback = it },
            actionCallback = { actionCallback = it },
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }
}
