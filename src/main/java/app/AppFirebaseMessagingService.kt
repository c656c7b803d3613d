/*
 * Receives Firebase messaging callbacks and, after passing each to the base service, only logs it.
 * Received messages are logged at info level, sends, deletions and new tokens at verbose, and send
 * errors at error level.
 */
package app

import bx.logging.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.info("onMessageReceived ${remoteMessage.data}")
    }

    override fun onMessageSent(message: String) {
        super.onMessageSent(message)
        Log.verbose("onMessageSent $message")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.verbose("onDeletedMessages")
    }

    override fun onSendError(string: String, exception: Exception) {
        super.onSendError(string, exception)
        Log.error("onSendError $string $exception")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The new token is only logged here; nothing stores or forwards it.
        Log.verbose("onNewToken $token")
    }
}
