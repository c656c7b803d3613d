// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, served only
// by Google's repository, and Play services deliver its messages): a plain Service that hands a
// started intent's extras to onMessageReceived as the message's data. Only the members the app uses.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        // A null extra becomes the string "null" here.
        onMessageReceived(RemoteMessage(extras?.keySet()?.associateWith { extras.get(it).toString() } ?: emptyMap()))
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onMessageSent(message: String) {}
    open fun onDeletedMessages() {}
    open fun onSendError(string: String, exception: Exception) {}
    open fun onNewToken(token: String) {}
}
