/*
 * Forwards each LocalRepository call unchanged to the wrapped repository and returns its result,
 * adding no behaviour of its own.
 */
package app.repository

import inbox.model.InboxMessage

class LocalRepositoryWrapper(private val localRepository: LocalRepository) : LocalRepository {
    override fun getAll(): List<InboxMessage> {
        return localRepository.getAll()
    }

    override fun getByTag(msgTag: String): List<InboxMessage> {
        return localRepository.getByTag(msgTag)
    }

    override fun indexOfMessage(message: InboxMessage): Int {
        return localRepository.indexOfMessage(message)
    }
}
