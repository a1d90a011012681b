package com.moengage.condition.evaluator.internal

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Decodes the [value] JsonElement and returns deserialized model of type [T]
 * corresponding to the given [serializer].
 */
internal fun <T> decodeJsonElement(serializer: DeserializationStrategy<T>, value: JsonElement): T {
    // A new Json instance is built on every call. Unknown keys make decoding throw, which the
    // caller turns into a false result.
    return Json {
        isLenient = true
        ignoreUnknownKeys = false
    }.decodeFromJsonElement(serializer, value)
}

internal fun String.normalizeCase(preserveCase: Boolean): String {
    return if (preserveCase) this else lowercase()
}

internal fun String.decodeValue(caseSensitive: Boolean): String = normalizeCase(caseSensitive)
