/*
 * Builds a VoicePrompts tracking event from a ChangeVoicePrompts intent's enabled flag; invoke
 * casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class VoicePromptsTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.VoicePrompts((intent as SettingsFragmentModel.Intent.ChangeVoicePrompts).enabled)
}
