/*
 * Recycler adapter over a list of items that builds its view holders through a ViewHolderFactory.
 * The longer constructor creates that factory and gives it two functions that store the
 * LiveTvViewHolder and YoutubePlayerViewHolder the factory reports, exposing them as public fields
 * for callers.
 */
package com.gardania.starnews.hin.ui.commonsection

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.adapters2.ViewHolderFactory
import app.breakingnews.LiveTvViewHolder
import app.breakingnews.YoutubePlayerViewHolder
import app.viewmodel.StatusViewModel

class CommonSessionAdapter : DataAdapter {

    private lateinit var viewHolderFactory: ViewHolderFactory
    var itemListener: LiveTvViewHolder? = null
    var actionListener: YoutubePlayerViewHolder? = null

    /**
     * Does not create viewHolderFactory, so onCreateViewHolder needs the longer constructor to
     * have run first.
     */
    constructor(dataset: List<Any?>) : super(dataset)
    constructor(
        dataset: List<Any?>,
        context: Context,
        premium: Boolean,
        activity: Activity?,
        callback: StatusViewModel?,
        isForSubsection: Boolean = false
    ) : this(dataset) {

        viewHolderFactory = ViewHolderFactory(context,
            activity,
            callback,premium,isForSubsection,
            fun(listener: LiveTvViewHolder) {
                // Keeps only the most recent holder the factory reports; each later report
                // replaces it.
                itemListener = listener
            },
            fun(listener: YoutubePlayerViewHolder) {
                actionListener = listener

            }
        )

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

}
