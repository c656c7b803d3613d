package bd.touchsettings.ui

import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.property.BdProperty
import bd.headphone.property.InputPatterns
import bd.touchsettings.TouchSettingsModule
import bd.utils.BdViewModel
import bd.utils.Optional
import bd.utils.toMain
import bx.logging.Log
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.TwsSideFilter
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The touch controls of the selected headphone: the disable-touch switch, the preset in use
 * (default, on the go, or custom), per-earbud gesture actions, and the reset to the defaults.
 */
class TouchSettingsFragmentModel(
    private val headphone: HeadphoneData = TouchSettingsModule.onResolve(HeadphoneData::class.java) as HeadphoneData,
) : BdViewModel<TouchSettingsState>(TouchSettingsState()) {

    /** Asks the screen to confirm: an [InputPatterns] replaces the custom preset, [Unit] resets the controls. */
    val prompts: Subject<Any> = PublishSubject.create()

    /** Each value reads the input patterns again: a reset leaves the headphone's own defaults. */
    private val resets: Subject<Unit> = PublishSubject.create()

    init {
        // Each property goes into the state on the main thread.
        autoUpdate(headphone.flat<BdHeadphone>(BdProperty.Headphone).toMain(), "Headphone") { copy(headphone = it) }
        autoUpdate(headphone.flat<Boolean>(BdProperty.DisableTouch).toMain(), "DisableTouch") { copy(disableTouch = Optional(it)) }
        // startWithItem reads the patterns at once. switchMap drops a read still running when a
        // reset asks for a new one.
        autoUpdate(resets.startWithItem(Unit).switchMap { headphone.flat<InputPatterns>(BdProperty.InputPatternConfig) }.toMain(), "InputPatternConfig") { current ->
            val fixed = PRESETS.firstOrNull { it.entries.toSet() == current.entries.toSet() }
            // Patterns that match no fixed preset become the custom preset. Otherwise an earlier
            // custom preset is kept, or the default custom one is used.
            copy(
                loadedPresets = PRESETS,
                customPreset = if (fixed == null) current.copy(id = CUSTOM, custom = true) else customPreset ?: defaultCustomPreset(),
                selectedPreset = fixed?.id ?: CUSTOM,
            )
        }
    }

    fun toggleTouch(disabled: Boolean) {
        // The state changes before the write, so the switch reacts at once.
        update { copy(disableTouch = Optional(!disabled)) }
        headphone.write(BdProperty.DisableTouch, !disabled).autoSubscribe("toggleTouch")
    }

    fun resetToDefaultControls() = prompts.onNext(Unit)

    /**
     * Writing null restores the headphone's own controls. Only after the write completes is the
     * config read again.
     */
    fun confirmResetToDefaultControls() = headphone.write(BdProperty.InputPatternConfig, null).autoSubscribe("reset") { resets.onNext(Unit) }

    /** Leaving the custom preset for a fixed one asks first, since the custom mappings are lost. */
    fun selectPreset(index: Int) {
        val state = data.value
        // An index outside the presets is ignored.
        val preset = state.presets.getOrNull(index) ?: return
        // Choosing the preset already in use writes nothing.
        if (preset.id == state.selectedPreset) return
        if (state.selectedPreset == CUSTOM && !preset.custom) prompts.onNext(preset) else confirmSelectPreset(preset)
    }

    fun confirmSelectPreset(preset: InputPatterns) {
        // The pager moves before the write completes.
        update { copy(selectedPreset = preset.id) }
        headphone.write(BdProperty.InputPatternConfig, preset).autoSubscribe("selectPreset")
    }

    /** The preset in use stays; the pager goes back to it. */
    fun cancelSelectPreset() = Log.verbose { "keep ${data.value.selectedPreset}" }

    /**
     * Gives [mapping]'s gesture the new action on [side] only: the other earbud keeps the action
     * it had (a mapping for both sides is split), call actions stay as they are.
     */
    fun selectMapping(mapping: InputPatterns.Mapping, side: TwsSideFilter) {
        val state = data.value
        // Without a preset matching selectedPreset, nothing changes.
        val base = state.presets.firstOrNull { it.id == state.selectedPreset } ?: return
        // Side L maps to R; any other side maps to L.
        val other = if (side == TwsSideFilter.TWS_L_STEREO_ONLY) TwsSideFilter.TWS_R_STEREO_ONLY else TwsSideFilter.TWS_L_STEREO_ONLY
        // Example: an entry for the pattern on TWS_ANY with action A, and a new action B on L,
        // give A on R plus B on L.
        val entries = base.entries.flatMap {
            when {
                // Other patterns and call actions are kept unchanged.
                it.pattern != mapping.pattern || it.event?.startsWith("CALL_") == true -> listOf(it)
                it.twsSideFilter == side.name -> emptyList()
                it.twsSideFilter == TwsSideFilter.TWS_ANY.name -> listOf(it.copy(twsSideFilter = other.name))
                else -> listOf(it)
            }
        } + mapping.copy(twsSideFilter = side.name)
        // Any edit makes the result the custom preset, even when it equals a fixed one.
        val custom = InputPatterns(entries, CUSTOM, true)
        update { copy(customPreset = custom, selectedPreset = CUSTOM) }
        headphone.write(BdProperty.InputPatternConfig, custom).autoSubscribe("selectMapping")
    }

    companion object {
        const val CUSTOM = "custom"

        /** The fixed presets: the default controls, and on the go (long press for the voice assistant). */
        val PRESETS = defaultCustomPreset().let { default ->
            listOf(
                default.copy(id = "default", custom = false),
                default.copy(id = "on-the-go", custom = false, entries = default.entries.map {
                    // The first branch wins, so an MFB_DPH_REPEAT entry that already has
                    // ANC_NEXT_MODE gets VA_TTT.
                    if (it.event == "ANC_NEXT_MODE") it.copy(event = "VA_TTT") else if (it.pattern == "MFB_DPH_REPEAT") it.copy(event = "ANC_NEXT_MODE") else it
                }),
            )
        }
    }
}
