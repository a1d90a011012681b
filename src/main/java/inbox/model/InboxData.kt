/*
 * Pairs account metadata, passed to BaseInboxData, with a list of inbox messages; toString prints
 * both.
 */
package inbox.model

import core.model.AccountMeta
import core.model.BaseInboxData

internal class InboxData(accountMeta: AccountMeta, internal val inboxMessages: List<InboxMessage>) :
    BaseInboxData(accountMeta) {
    override fun toString(): String {
        return "InboxData(accountMeta=$accountMeta, inboxMessages=$inboxMessages)"
    }
}
