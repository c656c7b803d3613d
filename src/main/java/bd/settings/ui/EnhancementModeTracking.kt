/*
 * Builds an EnhancementMode tracking event from a ChangeEnhancementMode intent's enabled flag;
 * invoke casts, so other intents throw.
 */
package bd.settings.ui

import bd.utils.TrackingEvent

internal class EnhancementModeTracking(private val intent: SettingsFragmentModel.Intent) : () -> TrackingEvent.UserInteraction {
    override operator fun invoke() = TrackingEvent.UserInteraction.EnhancementMode((intent as SettingsFragmentModel.Intent.ChangeEnhancementMode).enabled)
}
