/*
 * Reports tracking events to Crashlytics Answers. Only UserInteraction events are logged, as a
 * custom event named by the event type, with the event name as the "Action" attribute. Connected
 * events also carry the headphone name. A UI element view becomes a content-view event that holds
 * only the element name; the activity and class arguments are ignored.
 */
package com.cyrefen.android.tracking

import android.app.Activity
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent
import com.crashlytics.android.answers.CustomEvent
import javax.inject.Inject

class FabricAnswersManager @Inject constructor() : TrackingManager {

    /**
     * One shared Answers instance is fetched once, when the manager is constructed.
     */
    private val answers = Answers.getInstance()

    override fun track(event: TrackingEvent) {
        // Events of any other kind are dropped silently.
        if (event is TrackingEvent.UserInteraction) {
            val fabricEvent = CustomEvent(event.type)
                .putCustomAttribute("Action", event.name)

            if (event is TrackingEvent.UserInteraction.Connected) {
                fabricEvent.putCustomAttribute("HeadphoneName", event.headphone)
            }

            answers.logCustom(fabricEvent)
        }
    }

    override fun trackUiElementView(
        screenRootActivity: Activity,
        actualUiElementName: String,
        actualUiElementClass: String
    ) {
        answers.logContentView(ContentViewEvent().putContentName(actualUiElementName))
    }

    override fun optOut() {
        TODO("not implemented")
    }

    override fun optIn() {
        TODO("not implemented")
    }
}
