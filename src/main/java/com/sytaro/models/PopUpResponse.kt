/*
 * Immutable popup record with no defaults, so all fourteen fields must be supplied and none may be
 * null.
 */
package com.sytaro.models

data class PopUpResponse(
    val __v: Int,
    val _id: String,
    val clientId: String,
    val createdAt: String,
    val imageFileName: String,
    val imageFileSizeBytes: Int,
    val imageUrl: String,
    val link: String,
    val position: String,
    val status: String,
    val title: String,
    val type: String,
    val updatedAt: String,
    val version: String
)
