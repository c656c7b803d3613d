/*
 * Builds a VoicePromptsLanguage tracking event from a string and the name of the intent's
 * language. It needs a SelectLanguageIntent, or invoke throws ClassCastException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

class VoicePromptsLanguageEventMapper(private val intent: HeadphoneInformationIntent) : (String) -> TrackingEvent.UserInteraction.VoicePromptsLanguage {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.VoicePromptsLanguage(it, (intent as HeadphoneInformationIntent.SelectLanguageIntent).language.name)
}
