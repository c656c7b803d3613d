/*
 * Builds an LedBrightness tracking event from a string and the name of the intent's level. It
 * needs a SelectLedBrightnessSliderIntent, or invoke throws ClassCastException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.tracking.TrackingEvent

class LedBrightnessEventMapper(private val intent: HeadphoneInformationIntent) : (String) -> TrackingEvent.UserInteraction.LedBrightness {
    override fun invoke(it: String) = TrackingEvent.UserInteraction.LedBrightness(it, (intent as HeadphoneInformationIntent.SelectLedBrightnessSliderIntent).level.name)
}
