/*
 * Room entity that stores a response string for a URL under an integer primary key. Equality and
 * hashCode use all three fields, so rows match only when id, url and response all match.
 */
package com.gardania.starnews.hin.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class UrlResponse(@PrimaryKey private var id: Int, private var url: String, private var response: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UrlResponse) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Multiplying by 31 at each step makes the hash depend on field order.
        result = 31 * result + url.hashCode()
        result = 31 * result + response.hashCode()
        return result
    }

    override fun toString(): String {
        return "UrlResponse(id=$id, url=$url, response=$response)"
    }
}
