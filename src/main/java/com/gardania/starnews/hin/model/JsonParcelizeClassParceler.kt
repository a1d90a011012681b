/*
 * Lets parcelize carry a Gson JsonObject by storing its JSON text and parsing that text back on
 * read.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.parcelize.Parceler

object JsonParcelizeClassParceler : Parceler<JsonObject> {
    override fun create(parcel: Parcel): JsonObject = JsonParser.parseString(parcel.readString()).asJsonObject

    override fun JsonObject.write(parcel: Parcel, flags: Int) = parcel.writeString(toString())
}
