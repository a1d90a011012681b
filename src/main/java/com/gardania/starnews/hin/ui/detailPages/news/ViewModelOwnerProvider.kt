/*
 * Narrows an untyped producer to a ViewModelStoreOwner for APIs that need an owner producer.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the producer's result as a ViewModelStoreOwner.
 */
class ViewModelOwnerProvider(private val producer: kotlin.jvm.functions.Function0<Any?>) :
    kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // A null or non-owner result makes this cast throw.
        return producer.invoke() as ViewModelStoreOwner
    }
}
