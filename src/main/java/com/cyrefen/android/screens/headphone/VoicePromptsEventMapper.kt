/*
 * Builds a VoicePrompts tracking event from a string and the intent's enabled flag. It needs an
 * EnableVoicePrompts intent, or invoke throws ClassCastException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

class VoicePromptsEventMapper(private val intent: HeadphoneInformationIntent) : (String) -> TrackingEvent.UserInteraction.VoicePrompts {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.VoicePrompts(it, (intent as HeadphoneInformationIntent.EnableVoicePrompts).enabled)
}
