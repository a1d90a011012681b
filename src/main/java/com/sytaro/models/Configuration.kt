/*
 * Bundles a template's key, ids, URL and Json payload; every field has an empty default.
 */
package com.sytaro.models

data class Configuration(
        val json: Json = Json(),
        val key: String = "",
        val templateId: String = "",
        val url: String = "",
        val templateName: String = ""
)
