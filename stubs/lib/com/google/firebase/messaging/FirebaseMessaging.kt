// Stand-in for Firebase Cloud Messaging's client (see FirebaseMessagingService.kt): topic
// subscriptions are kept in memory; no server is reached.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    val topics = mutableSetOf<String>()

    /**
     * Firebase returns a Task; this returns nothing.
     */
    fun subscribeToTopic(topic: String) { topics += topic }

    companion object {
        private val instance = FirebaseMessaging()
        @JvmStatic fun getInstance() = instance
    }
}
