/*
 * Read-only record pairing a log type and a time string with a RemoteMessage2, exposed through
 * plain getters.
 */
package app.remotelog

class LogEntry(private val logType: String, private val time: String, private val remoteMessage: RemoteMessage2) {

    fun getLogType(): String {
        return logType
    }

    fun getTime(): String {
        return time
    }

    fun getRemoteMessage(): RemoteMessage2 {
        return remoteMessage
    }
}
