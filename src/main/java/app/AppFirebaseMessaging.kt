package app

import bx.logging.Log
import bx.sting.Component
import com.google.firebase.messaging.FirebaseMessaging

/** Subscribes to the push topic of this build type; AppFirebaseMessagingService receives the messages. */
object AppFirebaseMessaging : Component {
    override fun onCreate() {
        // The topic name is the build type, for example "release" in this build.
        FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.BUILD_TYPE)
        Log.info("push topic ${BuildConfig.BUILD_TYPE}")
    }
}
