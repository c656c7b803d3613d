/*
 * Turns the processing controller's session events into one UI state stream and passes user
 * actions to use cases that write the session and preset settings. While a session is active, its
 * enabled, intensity and fine-tuning event flows are merged and folded onto a snapshot of that
 * session, so each event changes only its own part of the state. onAction and the preset calls
 * never touch uiState. It changes only when those observed flows emit, and a new session event
 * starts the fold again from the new session's snapshot.
 */
package io.mimi.sdk.profile.processing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetEnabledUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProcessingSetIntensityUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetTypeSetUseCase
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetsFetchUseCase
import io.mimi.sdk.profile.processing.usecase.FetchUpDownPresetsUseCase
import io.mimi.sdk.profile.processing.usecase.FetchUpDownPresetsUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetActiveProcessingSessionImplUseCase
import io.mimi.sdk.profile.processing.usecase.GetFineTuningEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetIntensityParameterEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.GetIsEnabledParameterEventFlowUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SelectPresetTypeUseCase
import io.mimi.sdk.profile.processing.usecase.SelectPresetTypeUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SetProcessingEnabledUseCase
import io.mimi.sdk.profile.processing.usecase.SetProcessingEnabledUseCaseImpl
import io.mimi.sdk.profile.processing.usecase.SetProcessingIntensityUseCase
import io.mimi.sdk.profile.processing.usecase.SetProcessingIntensityUseCaseImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch

/**
 * The personalization controls' model: the active processing session's on/off, intensity and
 * up/down preset, read from the session's parameter events and written through the use cases.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class ProcessingViewModel(
    processingController: ProcessingController = MimiCore.processingController,
    fineTuningPresetRepository: FineTuningPresetRepository =
        FineTuningPresetRepositoryImpl(MimiCore.personalizationController, processingController),
    private val fetchUpDownPresetsUseCase: FetchUpDownPresetsUseCase =
        FetchUpDownPresetsUseCaseImpl(fineTuningPresetRepository, TrackProfilePresetsFetchUseCase()),
    private val selectPresetTypeUseCase: SelectPresetTypeUseCase =
        SelectPresetTypeUseCaseImpl(fineTuningPresetRepository, TrackProfilePresetTypeSetUseCase()),
    private val setProcessingEnabledUseCase: SetProcessingEnabledUseCase =
        SetProcessingEnabledUseCaseImpl(processingController, TrackProcessingSetEnabledUseCase()),
    private val setProcessingIntensityUseCase: SetProcessingIntensityUseCase =
        SetProcessingIntensityUseCaseImpl(processingController, TrackProcessingSetIntensityUseCase()),
) : ViewModel() {
    private val log by Log

    /**
     * User inputs that onAction turns into use case calls; SetIntensity carries a whole percent,
     * the same scale uiState uses for intensity.
     */
    sealed class Action {
        data class SwitchUserPersonalization(val isEnabled: Boolean) : Action()
        data class SetIntensity(val percent: Int) : Action()
    }

    /**
     * Any event other than SessionActivated yields ProcessingSessionUnavailable. On activation,
     * scan first emits the session snapshot and then one reduced state per merged event.
     * flatMapLatest cancels that fold when the next session event arrives, so events from an old
     * session cannot reach the state. Before the first event, the StateFlow holds
     * ProcessingSessionUnavailable.
     */
    val uiState: StateFlow<UiState> = GetActiveProcessingSessionImplUseCase(processingController)()
        .flatMapLatest { event ->
            if (event !is DataEvent.SessionActivated) flowOf<UiState>(UiState.ProcessingSessionUnavailable())
            else merge(
                GetIsEnabledParameterEventFlowUseCaseImpl(event.session)(),
                GetIntensityParameterEventFlowUseCaseImpl(event.session)(),
                GetFineTuningEventFlowUseCaseImpl(fineTuningPresetRepository)(),
            ).scan<DataEvent, UiState>(event.session.toUiState()) { state, change -> state.reduce(change) }
        }
        .asUiStateFlow(viewModelScope, UiState.ProcessingSessionUnavailable(), log)

    /**
     * Snapshot taken when the session activates. A missing or non-Boolean enabled value reads as
     * false and a non-numeric intensity as 0, while an intensity of 0.75 gives 75. Errors start
     * empty and fine-tuning starts at its default.
     */
    private fun io.mimi.sdk.core.controller.processing.ProcessingSession.toUiState() = UiState.ProcessingSessionAvailable(
        isEnabled = isEnabled.value as? Boolean ?: false,
        intensity = ((intensity.value as? Number)?.toDouble() ?: 0.0).toPercent(),
        errors = UiState.Errors(),
        fineTuningState = FineTuningUiState.Default,
    )

    /**
     * Truncates toward zero rather than rounding: 0.999 gives 99 and 0.5 gives 50.
     */
    private fun Double.toPercent() = (this * 100).toInt()

    /**
     * Folds one event into the state. A parameter event keeps the old value when its current value
     * is missing or of the wrong type. If the state is Failed, it stores the cause as that
     * parameter's failure; otherwise it clears the failure, so a later good event wipes an earlier
     * error.
     */
    private fun UiState.reduce(change: DataEvent): UiState {
        // Only an available state can be updated; any other state passes through unchanged.
        val available = this as? UiState.ProcessingSessionAvailable ?: return this
        return when (change) {
            is DataEvent.IsEnabledParameterChanged -> available.copy(
                isEnabled = change.state.current as? Boolean ?: available.isEnabled,
                errors = available.errors.copy(isEnabledFailure = (change.state as? ParameterState.Failed)?.cause)
            )
            is DataEvent.IntensityParameterChanged -> available.copy(
                intensity = (change.state.current as? Number)?.toDouble()?.toPercent() ?: available.intensity,
                errors = available.errors.copy(intensityFailure = (change.state as? ParameterState.Failed)?.cause)
            )
            is DataEvent.FineTuningPresetSettingsChanged -> available.copy(
                fineTuningState = FineTuningUiState(change.selection, change.availability)
            )
            else -> available
        }
    }

    /**
     * Failures are caught and logged as a warning instead of failing the coroutine. The fetched
     * presets reach uiState only through the fine-tuning event flow.
     */
    fun fetchUpDownPresets() {
        viewModelScope.launch { runCatching { fetchUpDownPresetsUseCase() }.onFailure { log.w("fetching presets failed", it) } }
    }

    /**
     * Runs in viewModelScope, so the selection is cancelled if the model is cleared before it
     * finishes.
     */
    fun selectUpDownPreset(type: PresetType) {
        viewModelScope.launch { selectPresetTypeUseCase(type) }
    }

    /**
     * Each action gets its own coroutine, so quick successive actions run concurrently and may
     * finish in any order.
     */
    fun onAction(action: Action) {
        viewModelScope.launch {
            // SetIntensity sends the preset selection read from uiState when the coroutine runs,
            // not when the action was created.
            when (action) {
                is Action.SwitchUserPersonalization -> setProcessingEnabledUseCase(action.isEnabled)
                is Action.SetIntensity -> setProcessingIntensityUseCase(action.percent, uiState.value.fineTuningState.presetSelection)
            }
        }
    }

    /** The switch's tap; the set itself is tracked by the use case once applied. */
    fun trackPersonalizationToggle(isEnabled: Boolean) = log.d("personalization toggled: $isEnabled")
}


/**
 * True when any of the three error slots holds a cause; reduce sets and clears the enabled and
 * intensity slots.
 */
fun UiState.ProcessingSessionAvailable.hasFailure(): Boolean =
    errors.isEnabledFailure != null ||
        errors.intensityFailure != null ||
        errors.presetFailure != null

private fun PresetType?.orDefault(): PresetType {
    return this ?: PresetType.RECOMMENDED
}
