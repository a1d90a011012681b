package state

/**
 * What the last journey and paywall check found, shared by the paywall, its events and the
 * paywall views.
 */
object PaywallState {
    var unlockType: String = ""
    var meterActionId: String = ""
    var url: String = ""
    var freeAccess: Boolean = false
    var sessionExists: Boolean = false
    var stepCount: String? = null
    var subscriptionUrl: String = ""
    var subscriptionDomain: String = ""
    var numOfCta: Int = 0
    var paywallType: String = ""
    var paywallId: String = ""
    var templateId: String = ""
    var paywallDisplayType: String? = null
}
