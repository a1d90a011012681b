/*
 * Describes a trial plan that stays disabled with zero duration unless values are given.
 */
package com.sytaro.models

data class TrialPlan(
  var enabled: Boolean = false,
  var duration: Int = 0
)
