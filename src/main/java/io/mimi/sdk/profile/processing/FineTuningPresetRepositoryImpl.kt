/*
 * Keeps a stream of fine-tuning settings in step with two sources: the personalization
 * controller's up/down presets and the active session's current preset. Observer callbacks from
 * each source are turned into channel flows, and the two flows are merged into one event stream.
 * The reducer folds each event into the previous settings, working out which preset type matches
 * the current payload. selectPresetType writes a chosen payload back to the session, and
 * fetchPresets triggers a session fetch before reporting availability.
 */
package io.mimi.sdk.profile.processing

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObserver
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.internal.processing.datasource.toPersonalizationPreset
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.util.Log

import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

public class FineTuningPresetRepositoryImpl(
    private val personalizationController: PersonalizationController,
    private val processingController: ProcessingController,
) : FineTuningPresetRepository {
    private val log by Log

    /**
     * Each branch updates only part of the settings. An up/down change replaces both the selection
     * and the availability, while a payload change leaves availability as it was.
     */
    private val reducer: (FineTuningDataEvent, FineTuningSettings) -> FineTuningSettings =
        { event, settings ->
            when (event) {
                is FineTuningDataEvent.PresetParameterChanged ->
                    settings.mapToFineTuningSettings(event)
                is FineTuningDataEvent.UpDownPresetChanged ->
                    settings.mapToFineTuningSettings(event)
            }
        }

    private fun FineTuningSettings.mapToFineTuningSettings(
        changed: FineTuningDataEvent.UpDownPresetChanged,
    ): FineTuningSettings {
        val upDownPreset: UpDownPreset? = changed.upDownPreset
        // The payload is read from the session when the event arrives rather than carried in the
        // event. With no active session or no preset value it is null, so the selection becomes
        // null.
        val selectedPayload = processingController.activeSession.state?.preset?.value?.let { it as PersonalizationPreset }?.payload
        return this.copy(
            selectedPresetType = getSelectedPresetType(
                upDownPreset,
                selectedPayload,
            ),
            availability = upDownPreset.availability(),
        )
    }

    private fun FineTuningSettings.mapToFineTuningSettings(
        changed: FineTuningDataEvent.PresetParameterChanged,
    ): FineTuningSettings {
        // Re-reads the controller's current up/down presets, so both reducer branches compare the
        // latest value from each source.
        val upDownPreset = personalizationController.upDownPresets.state.value
        return this.copy(
            selectedPresetType = getSelectedPresetType(
                upDownPreset,
                changed.payload,
            ),
        )
    }

    /**
     * Both source flows are cold, so each collector of fineTuningSettings registers its own pair
     * of observers.
     */
    private val dataEvents: Flow<FineTuningDataEvent> = merge(
        upDownPresetFlow(),
        presetPayloadFlow(),
    )

    /**
     * Each event is folded into the previous settings, starting from FineTuningSettings.Default,
     * which scan emits before any event arrives.
     */
    private val _fineTuningSettings: Flow<FineTuningSettings> = dataEvents
        .scan(FineTuningSettings.Default) { state, event ->
            reducer(event, state)
        }
        .onEach { fineTuningSettings ->
            log.i("FineTuningSettings changed: $fineTuningSettings")
        }
    public override val fineTuningSettings: Flow<FineTuningSettings> = _fineTuningSettings

    override suspend fun selectPresetType(type: PresetType) {
        log.i("Executing request to selectPreset: $type")
        val upDownPreset = personalizationController.upDownPresets.state.value
        // Inverse of getSelectedPresetType: RECOMMENDED maps to default, SOFTER to down, RICHER to
        // up.
        val payloadToApply = when (type) {
            PresetType.RECOMMENDED -> upDownPreset?.presets?.default?.payload
            PresetType.SOFTER -> upDownPreset?.presets?.down?.payload
            PresetType.RICHER -> upDownPreset?.presets?.up?.payload
        }
        val personalizationPreset = payloadToApply?.toPersonalizationPreset()
        // With no active session nothing is applied. If the chosen preset or its payload is
        // missing, null is passed to apply.
        processingController.activeSession.state?.preset?.apply(personalizationPreset)
    }

    override suspend fun fetchPresets(): PresetAvailability {
        log.i("Executing request to fetchPresets")
        // Fetching is skipped without an active session, but availability is still computed from
        // whatever up/down presets the controller already holds.
        processingController.activeSession.state
            ?.let {
                log.i("fetchPresets - using ${it.presetDataSource}")
                it.preset.fetch()
            }
        return personalizationController.upDownPresets.state.value.availability().also {
            log.i("fetchPresets - returning back availability: $it")
        }
    }

    private fun upDownPresetFlow(): Flow<FineTuningDataEvent> {
        return channelFlow<FineTuningDataEvent> {
            personalizationController.upDownPresets.observe(object : MimiObserver<AsyncState<UpDownPreset?>> {
                override suspend fun emit(value: AsyncState<UpDownPreset?>) {
                    trySendBlocking(FineTuningDataEvent.UpDownPresetChanged(value.value))
                }
            })
        }
    }

    private fun presetPayloadFlow(): Flow<FineTuningDataEvent> {
        return channelFlow<FineTuningDataEvent> {
            // The session is read once, when collection starts, so a session that becomes active
            // later is not observed by this flow.
            processingController.activeSession.state?.let { activeSession ->
                activeSession.preset?.observe { value ->
                    trySendBlocking(FineTuningDataEvent.PresetParameterChanged((value as PersonalizationPreset?)?.payload))
                }
            }
        }
    }

    private sealed class FineTuningDataEvent {
        data class UpDownPresetChanged(val upDownPreset: UpDownPreset?) : FineTuningDataEvent()
        data class PresetParameterChanged(val payload: String?) : FineTuningDataEvent()
    }

    /**
     * Example: with default "a", up "b" and down "c", payload "b" gives RICHER, while "d" or any
     * null input gives null. The checks run in order, so if two presets share a payload,
     * RECOMMENDED wins over RICHER, and RICHER over SOFTER.
     */
    private fun getSelectedPresetType(upDownPreset: UpDownPreset?, presetPayload: String?): PresetType? {
        val selected: PresetType? = when {
            (upDownPreset == null) || (presetPayload == null) -> null
            upDownPreset.presets.default?.payload == presetPayload -> PresetType.RECOMMENDED
            upDownPreset.presets.up?.payload == presetPayload -> PresetType.RICHER
            upDownPreset.presets.down?.payload == presetPayload -> PresetType.SOFTER
            else -> null
        }
        return selected
    }

    /**
     * Flags are passed in down, default, up order. A null UpDownPreset yields all three false.
     */
    private fun UpDownPreset?.availability(): PresetAvailability =
        PresetAvailability(
            this?.presets?.down != null,
            this?.presets?.default != null,
            this?.presets?.up != null,
        )
}
