/*
 * Mirrors the headphone's equalizer state into the screen's EqualizerFragmentData and sends the
 * user's choices back to the headphone. At construction, observers load the stored style, the
 * active preset, the saved custom presets and the custom EQ switch and gains; the last two are
 * read only when the headphone lists CustomEqEnable among its capabilities. User actions update
 * the screen state at once and queue a Change in `changes`, which UserInteractionCollector turns
 * into headphone writes. When a write of custom gains fails, the screen is brought back in line by
 * reading the headphone's gains and custom switch again.
 */
package bd.equalizer

import android.view.MotionEvent

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize

import bd.equalizer.data.CustomEqEditMode
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqGradient
import bd.equalizer.data.CustomEqPath
import bd.equalizer.data.gains
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.headphone.property.BdProperty.CustomEqEnable
import bd.headphone.property.CustomEqData
import bd.headphone.property.EqualizerPreset
import bd.headphone.property.EqualizerState
import bd.utils.BdViewModel
import bd.utils.CxResult
import bd.utils.TrackingEvent
import bd.utils.toMain
import bd.utils.tryCatching
import bd.utils.cxSafely
import bd.headphone.readCx

import bx.logging.Log
import bx.system.Clock
import bx.system.Preferences

import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo.CustomEq

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

/**
 * Each dependency defaults to the instance EqualizerModule resolves for its class, cast to the
 * parameter type.
 */
class EqualizerFragmentModel(
    internal val headphone: HeadphoneData = EqualizerModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
    private val repository: EqualizerPresetRepository =
        EqualizerModule.onResolve(EqualizerPresetRepository::class.java) as EqualizerPresetRepository,
    internal val preferences: Preferences = EqualizerModule.onResolve(Preferences::class.java) as Preferences,
    internal val clock: Clock = EqualizerModule.onResolve(Clock::class.java) as Clock
) : BdViewModel<EqualizerFragmentData>(EqualizerFragmentData()) {

    /**
     * A queued headphone request, either a built-in preset selection or a custom gain list to
     * write.
     */
    internal sealed interface Change {
        data class SelectPreset(val preset: EqualizerPreset) : Change
        data class WriteCustomGains(val gains: List<Int>) : Change
    }

    // Pending user changes; handleUserInteraction() applies the newest and drops the rest
    internal val changes = MutableStateFlow(listOf<Change>())
    /**
     * The four callbacks update the edit timestamp, the selected band index, the chosen custom
     * gains and the gains while dragging; the third goes through onSelectCustom, so it can also
     * queue a write.
     */
    private val editGains = EditGains(
        { editing -> update { EditGainsTimestampUpdate(editing, this@EqualizerFragmentModel)(it) } },
        { index -> update { EditGainsBandUpdate(index)(it) } },
        { onSelectCustom(it) },
        { gains, interacting -> update { EditGainsGainsUpdate(interacting, gains)(it) } }
    )

    /**
     * The style is loaded before the other observers start, and the collector of `changes` starts
     * last. A single hasCustomEq is shared by both custom EQ observers.
     */
    init {
        handleStylePreferences()
        observerEqualizerPreset()
        observeCustomPresets()
        val hasCustomEq = headphone.capabilities.map { CustomEqEnable in it }
        observeCustomEqEnable(hasCustomEq)
        observeCustomEqGains(hasCustomEq)
        handleUserInteraction()
    }

    // Loads the stored style once, then persists every change of it
    private fun handleStylePreferences() = launch {
        // The stored style is set before collecting, so the first collected value is that stored
        // style and writing it back changes nothing.
        update { it.copy(config = preferences.customEqStyle) }
        data.map { it.config }
            .distinctUntilChanged()
            .collect { style ->
                preferences.customEqStyle = style
            }
    }

    /**
     * Every headphone equalizer state is applied on the main thread through EqualizerStateUpdate.
     */
    private fun observerEqualizerPreset() {
        autoUpdate(
            observable = headphone
                .flat<EqualizerState>(BdProperty.Equalizer)
                .toMain(),
            origin = "Equalizer",
            updater = { EqualizerStateUpdate(this, it) }
        )
    }

    private fun observeCustomPresets() = launch {
        repository.flow().collect { presets ->
            update { it.copy(customPreset = presets) }
        }
    }

    /**
     * take(1) reads the gains once, so later edits here are not overwritten by headphone updates.
     * Without the capability, the result is an empty gain list with default meta.
     */
    private fun observeCustomEqGains(hasCustomEq: Single<Boolean>) {
        autoUpdate(
            observable = hasCustomEq
                .flatMapObservable { if (it) headphone.flat<CustomEqData>(BdProperty.CustomEqGains) else Observable.just(nullCustomEq()) }
                .take(1)
                .toMain()
                .doOnNext { Log.verbose { "Custom EQ gains: $it" } },
            origin = "CustomEqGains",
            updater = { copy(customGains = it.gains, customMeta = it.meta) }
        )
    }

    private fun nullCustomEq() = CustomEqData(emptyList(), CustomEq.newBuilder().build())

    /**
     * This observer has no take(1), so it keeps following the headphone's switch. It emits false
     * once when custom EQ is unsupported.
     */
    private fun observeCustomEqEnable(hasCustomEq: Single<Boolean>) {
        autoUpdate(
            observable = hasCustomEq
                .flatMapObservable { if (it) headphone.flat<Boolean>(BdProperty.CustomEqEnable) else Observable.just(false) }
                .toMain()
                .doOnNext { Log.verbose { "Custom EQ enabled: $it" } },
            origin = "CustomEqEnable",
            updater = { copy(customSelected = it) }
        )
    }

    override fun onCleared() {
        super.onCleared()
        dispose()
    }

    /**
     * Both kinds end up as custom gains; a static preset is first turned into its gain list.
     */
    fun onPreset(preset: EqualizerListItem.Preset) = when (preset) {
        is EqualizerListItem.Preset.Custom -> onSelectCustom(preset.gains)
        is EqualizerListItem.Preset.Static -> onSelectCustom(preset.preset.gains())
    }

    fun onSelectPreset(preset: EqualizerPreset) {
        Log.verbose { "Select EQ Preset: $preset" }

        // The request is queued before the screen changes, and the custom switch is shown as off.
        changes.update { it + Change.SelectPreset(preset) }
        update { it.copy(presetSelected = preset, customSelected = false) }
        EqualizerModule.onTrack(TrackingEvent.UserInteraction.Equalizer(preset.name))
    }

    fun onCustomEqLayout(canvas: Size, text: IntSize) {
        editGains.onCustomEqLayout(canvas, text)
    }

    fun onCustomEqChange(it: MotionEvent) {
        editGains.onCustomEqChange(it, data.value)
    }

    private fun onSelectCustom(customGains: List<Int>) {
        Log.verbose { "Select custom EQ: $customGains" }

        // A write is queued only if the gains differ or custom EQ was off. For example, choosing
        // the same gains again while custom is already on queues nothing, but the state is still
        // set.
        if (data.value.customGains != customGains || data.value.customSelected == false) {
            changes.update { it + Change.WriteCustomGains(customGains) }
        }

        update { it.copy(customGains = customGains, customSelected = true) }
    }

    fun onRename(name: String) {
        // Every stored preset equal to the matched one is renamed; if none is equal, the list is
        // unchanged.
        val preset = data.value.matchedCustomPreset
        Log.verbose { "Rename $preset to $name" }

        repository.update { presets ->
            presets.map { if (it == preset) it.copy(name = name) else it }
        }
    }

    /**
     * Returns null and saves nothing when there are no custom gains.
     */
    fun onSavePreset(slot: Int, name: String): Unit? = data.value.let { value ->
        Log.verbose { "Save preset $slot: $name: $value" }

        value.customGains?.let { repository.save(slot, name, it) }
    }

    fun onDelete() {
        repository.update { presets ->
            presets.map {
                // The matched entry becomes an empty CustomPreset(), so the slot stays in place
                // and the list keeps its length.
                if (it == data.value.matchedCustomPreset) EqualizerPresetRepository.CustomPreset() else it
            }
        }
    }

    fun onPath(it: CustomEqPath) = update { data -> PathUpdate(it)(data) }

    fun onGradient(it: CustomEqGradient) = update { data -> GradientUpdate(it)(data) }

    fun onEditMode(it: CustomEqEditMode) = update { data -> EditModeUpdate(it)(data) }

    fun onReset(config: CustomEqGainsStyle) = update { OnResetUpdate(config)(it) }

    /**
     * The collector receives the model so it can call writeCustomGains and selectPreset.
     */
    private fun handleUserInteraction() = launch {
        changes
            // only the newest pending change is applied
            .collect(UserInteractionCollector(this@EqualizerFragmentModel))
    }

    /**
     * On failure, the failure handler runs first, then the gains and then the custom switch are
     * read back. Each read is wrapped in cxSafely, so a failing read does not stop the next one.
     */
    internal suspend fun writeCustomGains(gains: List<Int>): CxResult<Unit> = tryCatching {
        writeCustomGainsBlock(gains)
    }.onFailure {
        handleWriteCustomGainsFailure(it)
        // the screen goes back to what the headphone holds
        cxSafely { (headphone.readCx(BdProperty.CustomEqGains) as CustomEqData).let { read -> update { CustomEqGainsUpdate(it, read) } } }
        cxSafely { applySelectPreset() }
    }

    /**
     * Only Original turns the equalizer off; every other preset turns it on.
     */
    internal fun EqualizerPreset.asEqualizerState() = EqualizerState(
        enabled = this != EqualizerPreset.Original,
        preset = this
    )

    /**
     * The failure handler runs, and the failed result is still returned to the caller.
     */
    internal suspend fun selectPreset(preset: EqualizerPreset): CxResult<Unit> = tryCatching {
        SelectPresetCoroutine(preset)(this)
    }.onFailure {
        handleSelectPresetFailure(it)
    }

    /** Back to the preset the headphone holds. */
    internal suspend fun resetSelectedPreset() = ReadEqStateCoroutine(this)()

    /** Back to the custom EQ switch the headphone holds. */
    internal suspend fun applySelectPreset() = ReadCustomEnableCoroutine(this)()
}
