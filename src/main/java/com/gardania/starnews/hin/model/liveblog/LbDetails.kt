/*
 * Holds one live blog record as a flat set of text values with no logic of its own; every value,
 * including ones named as dates, IDs or flags, stays a String, so any conversion is left to the
 * code that reads it.
 */
package com.gardania.starnews.hin.model.liveblog

/**
 * As a data class, its equality, hashing, copy and toString cover all 32 constructor properties;
 * each is a non-null String with no default, so every value must be supplied when an instance is
 * built.
 */
data class LbDetails(
    val ad_disable: String,
    val alb_type: String,
    val assembly_id: String,
    val auto_commentry: String,
    val auto_update: String,
    val channel_id: String,
    val commentry_type: String,
    val consti_id: String,
    val coverage_et: String,
    val district_id: String,
    val lb_author: String,
    val lb_category: String,
    val lb_cluster: String,
    val lb_content: String,
    val lb_created_date: String,
    val lb_english_title: String,
    val lb_featured_image: String,
    val lb_id: String,
    val lb_keywords: String,
    val lb_meta_desc: String,
    val lb_meta_tags: String,
    val lb_meta_title: String,
    val lb_slug: String,
    val lb_status: String,
    val lb_title: String,
    val lb_type: String,
    val lb_wp_url: String,
    val match_id: String,
    val regional_keywords: String,
    val story_updated_time: String,
    val user_id: String,
    val wp_share_id: String
)
