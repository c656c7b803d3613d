package io.mimi.sdk.profile.processing

/** What the personalization controls show: a live processing session with its values, or none. */
sealed class UiState {
    abstract val fineTuningState: FineTuningUiState

    data class ProcessingSessionAvailable(
        val isEnabled: Boolean,
        val intensity: Int,
        val errors: Errors,
        override val fineTuningState: FineTuningUiState,
    ) : UiState()

    /**
     * Without a session, fine-tuning falls back to FineTuningUiState.Default.
     */
    data class ProcessingSessionUnavailable(override val fineTuningState: FineTuningUiState = FineTuningUiState.Default) : UiState()

    /**
     * One optional failure per setting: enabled, intensity and preset.
     */
    data class Errors(
        val isEnabledFailure: Exception? = null,
        val intensityFailure: Exception? = null,
        val presetFailure: Exception? = null,
    )
}
