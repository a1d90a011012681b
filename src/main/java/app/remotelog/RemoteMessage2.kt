/*
 * Holds a required message and an optional, nullable detail, read back through getters.
 */
package app.remotelog

class RemoteMessage2(private val message: String, private val detail: String?) {

    fun getDetail(): String? {
        return detail
    }

    fun getMessage(): String {
        return message
    }

}
