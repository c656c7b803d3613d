/*
 * Sends the processing and preset analytics events. Each use case builds its own property map, and
 * the private track overload adds the profile module's shared properties before wrapping the map
 * as a ProcessingTrackingEvent. Preset types are sent as short codes.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.TrackingEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.processing.PresetAvailability
import io.mimi.sdk.profile.processing.PresetType

/**
 * Gives the short code sent as the "preset" property, for example SOFTER becomes "soft". The when
 * has no else branch, so a new PresetType entry will not compile until it gets a code here.
 */
internal fun PresetType.toAnalyticsPropertyValue(): String = when (this) {
    PresetType.RECOMMENDED -> "rec"
    PresetType.SOFTER -> "soft"
    PresetType.RICHER -> "rich"
}

internal data class ProcessingTrackingEvent(override val eventName: String, override val properties: Map<String, Any?>) : TrackingEvent

/**
 * Every event below goes through this overload, so each one carries withProfileModuleProperties
 * before it reaches the service's own track.
 */
private fun AnalyticsService.track(name: String, properties: Map<String, Any?>) =
    track(ProcessingTrackingEvent(name, withProfileModuleProperties(properties)))

internal class TrackProcessingSetEnabledUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(isEnabled: Boolean) = analyticsService.track("Processing Set Enabled", mapOf("enabled" to isEnabled))
}

internal class TrackProcessingSetIntensityUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * The intensity is sent as given, next to the preset code: (0.5, RICHER) sends intensity 0.5
     * and preset "rich".
     */
    operator fun invoke(intensity: Double, type: PresetType) =
        analyticsService.track("Processing Set Intensity", mapOf("intensity" to intensity, "preset" to type.toAnalyticsPropertyValue()))
}

internal class TrackProfilePresetTypeSetUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(type: PresetType) = analyticsService.track("Profile Preset Type Set", mapOf("preset" to type.toAnalyticsPropertyValue()))
}

internal class TrackProfilePresetsFetchUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * The three availability fields are sent under the keys softer, recommended and richer, with
     * whatever values PresetAvailability holds.
     */
    operator fun invoke(availability: PresetAvailability) = analyticsService.track(
        "Profile Presets Fetch",
        mapOf("softer" to availability.softer, "recommended" to availability.recommended, "richer" to availability.richer)
    )
}
