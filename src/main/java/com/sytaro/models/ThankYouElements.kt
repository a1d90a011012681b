/*
 * Holds thank-you text, icon, redirect link and associated offer strings, all defaulting empty.
 */
package com.sytaro.models

data class ThankYouElements(
  var text: String = "",
  var iconUrl: String = "",
  var redirectLink: String = "",
  var associatedOffers: ArrayList<String> = arrayListOf(),
  var _id: String = ""
)
