/*
 * Builds a PersonalAssistant tracking event from a ChangePersonalAssistant intent, with enabled
 * turned into text such as "true"; other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class PersonalAssistantTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.PersonalAssistant((intent as SettingsFragmentModel.Intent.ChangePersonalAssistant).enabled.toString())
}
