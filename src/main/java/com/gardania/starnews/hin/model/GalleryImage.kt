/*
 * Carries one gallery image's title, content and thumbnail.
 */
package com.gardania.starnews.hin.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Parcelize plugin generates Parcelable code from the constructor properties, so it can travel
 * in a Bundle or Intent.
 */
@Parcelize
data class GalleryImage(
    val content: String,
    val id: String,
    val thumbnail_url: String,
    val time: String,
    val title: String,
    val title_en: String
) : Parcelable
