/*
 * Mutable request pairing client and content ids; session, title and url may be null.
 */
package com.sytaro.models

data class ContentAccessRequest(
  var clientId: String,
  var clientContentId: String,
  var sessionId: String?,
  var title: String?,
  var url: String?
)
