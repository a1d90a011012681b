package app.ads.request

import android.content.Context
import com.galsavik.jioads.network.NetworkTaskListener

/**
 * Sends the SDK's HTTP requests: through Volley when it is there and the call may be asynchronous,
 * else through an HttpRequestTask.
 */
class AdListener2(private val context: Context) {

    fun request(
        method: Int,
        url: String?,
        body: String?,
        headers: Map<String, String>?,
        timeout: Int?,
        listener: NetworkTaskListener?,
        secure: Boolean?,
        isSynchronous: Boolean?
    ) {
        if (isSynchronous != true && VolleyNetworkManager.isVolleyAvailable()) {
            VolleyNetworkManager.getInstance(context.applicationContext)
                ?.sendRequest(method, url, body, headers, timeout, listener)
        } else {
            HttpRequestTask(method, body, headers?.let { HashMap<String?, String?>(it) }, timeout, listener, isSynchronous)
                .execute(url)
        }
    }
}
