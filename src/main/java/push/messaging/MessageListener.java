/*
 * Callback that receives a Firebase Cloud Messaging RemoteMessage.
 */
package push.messaging;

import com.google.firebase.messaging.RemoteMessage;

public interface MessageListener {
    void onMessageReceived(RemoteMessage remoteMessage);
}
