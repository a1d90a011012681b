package matching

import com.moengage.condition.evaluator.internal.normalizeCase

/**
 * A tracked string compared with filter strings that are already case-normalised.
 */
internal class StringMatcher(val value: String, caseSensitive: Boolean) {
    private val normalized = value.normalizeCase(caseSensitive)

    fun isEqualTo(other: String) = normalized == other

    fun contains(other: String) = normalized.contains(other)

    fun startsWith(other: String) = normalized.startsWith(other)

    fun endsWith(other: String) = normalized.endsWith(other)
}
