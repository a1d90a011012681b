/*
 * Holds a title, message and summary, compared by value.
 */
package inbox.model

internal class TextContent(val title: String, val message: String, val summary: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContent) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (summary != other.summary) return false

        return true
    }

    /**
     * Combines the three strings with the 31 multiplier in the same order as equals, so equal
     * objects hash alike, and swapping title and message gives a different hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + summary.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextContent(title=$title, message=$message, summary=$summary)"
    }
}
