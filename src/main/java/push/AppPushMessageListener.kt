package push

import com.moengage.pushbase.push.PushMessageListener

/**
 * The app's listener for the push messages of the engagement service.
 */
class AppPushMessageListener : PushMessageListener()
