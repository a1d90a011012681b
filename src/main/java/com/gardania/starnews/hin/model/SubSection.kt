/*
 * Describes one menu section through names, slugs, web URLs and a thumbnail.
 */
package com.gardania.starnews.hin.model

data class SubSection(
    val id: Any,
    val menu_name_english: String,
    val name_web: String,
    val news_type: String,
    val section_name_english: String,
    val section_slug: String,
    val section_url: String,
    val section_url_web: String,
    val slug_img: String,
    val slug_web: String,
    val sub_sections: List<Any>,
    val target: String,
    val thumbnail_url: String,
    val title: String,
    val url_web: String
)
