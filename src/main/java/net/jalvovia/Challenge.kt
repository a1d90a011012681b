/*
 * Gives okhttp3 Challenge equality, hashing and text built only from scheme and authParams.
 * Challenges that compare equal therefore hash alike.
 */
package net.jalvovia

import okhttp3.Challenge

internal fun Challenge.equalsChallenge(other: Any?): Boolean {
    return other is Challenge && other.scheme == scheme && other.authParams == authParams
}

internal fun Challenge.hashChallenge(): Int {
    // Seed 29, then each field is folded in by multiplying by 31.
    var result = 29
    result = result * 31 + scheme.hashCode()
    result = result * 31 + authParams.hashCode()
    return result
}

internal fun Challenge.toChallengeString(): String {
    return "$scheme authParams=$authParams"
}
