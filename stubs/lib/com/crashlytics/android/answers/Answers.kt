// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, retired, served by no registry):
// events go to logcat (tag Answers) and are kept in memory; nothing is uploaded.
package com.crashlytics.android.answers

class Answers private constructor() {
    val events = mutableListOf<Any>()

    fun logCustom(event: CustomEvent) { log(event) }
    fun logContentView(event: ContentViewEvent) { log(event) }

    private fun log(event: Any) {
        android.util.Log.i("Answers", event.toString())
        events += event
    }

    companion object {
        private val instance = Answers()
        @JvmStatic fun getInstance() = instance
    }
}

class CustomEvent(val name: String) {
    val attributes = mutableMapOf<String, String>()
    fun putCustomAttribute(key: String, value: String) = apply { attributes[key] = value }
    override fun toString() = "$name $attributes"
}

class ContentViewEvent {
    var contentName: String? = null
    fun putContentName(name: String) = apply { contentName = name }
    override fun toString() = "content view $contentName"
}
