/*
 * Holds one news article's text, metadata, tags and URLs as non-null properties whose snake_case
 * names must match any name-based mapping exactly.
 */
package com.gardania.starnews.hin.model

data class DataDetail(
    val app_content: String,
    val author: String,
    val id: String,
    val language: String,
    val news_type: String,
    val relative_url: String,
    val section: String,
    val section_name_english: String,
    val section_slug: String,
    val short_content: String,
    val tags: List<String>,
    val tags_slug: List<String>,
    val thumbnail_url: String,
    val time: String,
    val title: String,
    val title_en: String,
    val website_url: String
)
