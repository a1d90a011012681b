/*
 * Holds one inbox message, with value-based equals and hashCode over all ten constructor fields
 * and a toString that prints them.
 */
package inbox.model

import org.json.JSONObject

internal class InboxMessage(
    val messageId: Long,
    val campaignId: String,
    val textContent: TextContent,
    val action: List<*>,
    var isClicked: Boolean,
    val tag: String,
    val receivedTime: String,
    val expiry: String,
    val mediaContent: MediaContent?,
    internal val payload: JSONObject
) {
    /**
     * Two messages are equal only when every field matches, including isClicked. The same message
     * before and after a click therefore compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxMessage) return false

        if (messageId != other.messageId) return false
        if (campaignId != other.campaignId) return false
        if (textContent != other.textContent) return false
        if (action != other.action) return false
        if (isClicked != other.isClicked) return false
        if (tag != other.tag) return false
        if (receivedTime != other.receivedTime) return false
        if (expiry != other.expiry) return false
        if (mediaContent != other.mediaContent) return false
        if (payload != other.payload) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals, multiplying by 31 at each step. isClicked adds
     * 1 or 0, and a null mediaContent adds 0. Because isClicked is mutable, changing it after the
     * message enters a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + campaignId.hashCode()
        result = 31 * result + textContent.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (if (isClicked) 1 else 0)
        result = 31 * result + tag.hashCode()
        result = 31 * result + receivedTime.hashCode()
        result = 31 * result + expiry.hashCode()
        result = 31 * result + (mediaContent?.hashCode() ?: 0)
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "InboxMessage(id=$messageId, campaignId=$campaignId, textContent=$textContent, action=$action, isClicked=$isClicked, tag=$tag, receivedTime=$receivedTime, expiry=$expiry, mediaContent=$mediaContent, payload=$payload)"
    }
}
