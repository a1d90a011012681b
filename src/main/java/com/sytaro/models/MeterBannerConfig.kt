/*
 * Wraps one MeterBannerData under data; it has no default, so a caller must always supply it.
 */
package com.sytaro.models

data class MeterBannerConfig (
        val data: MeterBannerData
)
