package push

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId

/**
 * The device's push token, as Firebase issued it; empty until Firebase has one.
 */
class PushTokenProvider(private val context: Context) {
    fun getToken(): String =
        if (FirebaseApp.getApps(context).isEmpty()) "" else FirebaseInstanceId.getInstance().token ?: ""
}
