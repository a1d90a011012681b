/*
 * Holds three independent subscription flags, each false unless set explicitly.
 */
package com.sytaro.models

data class SubscriptionType(
  var physical: Boolean = false,
  var digital: Boolean = false,
  var adFree: Boolean = false
)
