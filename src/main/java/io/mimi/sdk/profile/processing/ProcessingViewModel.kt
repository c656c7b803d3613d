package io.mimi.sdk.profile.processing

/**
 * True when any of the three independent error slots is set, so one failure is enough.
 */
fun UiState.ProcessingSessionAvailable.hasFailure(): Boolean =
    errors.isEnabledFailure != null ||
        errors.intensityFailure != null ||
        errors.presetFailure != null

/**
 * A missing preset type falls back to RECOMMENDED.
 */
private fun PresetType?.orDefault(): PresetType {
    return this ?: PresetType.RECOMMENDED
}
