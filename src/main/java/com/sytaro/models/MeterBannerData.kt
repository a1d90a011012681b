/*
 * Holds one meter banner record; configuration has no default and must be passed, while every
 * other field defaults to empty or zero.
 */
package com.sytaro.models

data class MeterBannerData (
        val __v: Int = 0,
        val _id: String = "",
        val clientId: String = "",
        val configuration: Configuration,
        val createdAt: String = "",
        val deviceType: String = "",
        val name: String = "",
        val updatedAt: String = ""
)
