package callbacks

/** A paywall module that registers itself on Sytaro; none of its members is called yet. */
interface NewPaywallCallback
