/*
 * Builds a PersonalAssistant tracking event from a string and the intent's enabled flag. It needs
 * an EnablePersonalAssistant intent, or invoke throws ClassCastException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

class PersonalAssistantEventMapper(private val intent: HeadphoneInformationIntent) : (String) -> TrackingEvent.UserInteraction.PersonalAssistant {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.PersonalAssistant(it, (intent as HeadphoneInformationIntent.EnablePersonalAssistant).enabled)
}
