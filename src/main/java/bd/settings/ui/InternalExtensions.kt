/*
 * Small helpers for the settings list UI: running code only on values of a given type, copying a
 * FeatureState with a new value, binding a Spinner or SwitchCompat to model state without echoing
 * programmatic changes back, forcing a color int opaque, and mapping a Capability to the
 * BdProperty that is observed for it. The Spinner and SwitchCompat helpers share one pattern:
 * detach the listener, apply the state, then attach a listener that reports only values differing
 * from that state.
 */
package bd.settings.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import bd.headphone.data.Capability
import bd.headphone.property.BdProperty
import bd.headphone.property.BdProperty.*
import bd.utils.FeatureState
import bx.extension.getString

/** Runs [block] on [target] only if it is of type [T]. */
internal inline fun <reified T : Any> onFacet(target: SettingsListItem<*>, block: T.() -> Unit) {
    (target as? T)?.block()
}

/** The state with another value. */
internal fun <T> FeatureState<T>.value(v: T?) = copy(value = v)

/** Runs [block] with this only if it is a [T]. */
internal inline fun <reified T> Any.ifAs(block: (T) -> Unit) = (this as? T)?.let(block)

/**
 * Lets view holders resolve string resources through the item view's getString extension.
 */
internal fun RecyclerView.ViewHolder.getString(id: Int) = itemView.getString(id)

// The listener is detached while the selection is set, so programmatic changes are not reported back.
internal fun Spinner.update(selected: Int?, list: Array<Any>, select: (Any) -> Unit) {
    onItemSelectedListener = null
    // A null selection leaves the current position untouched, and an equal position skips
    // setSelection.
    if (selected != null && selectedItemPosition != selected) setSelection(selected)
    onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only positions differing from the model's selection are reported, and getOrNull
                // drops positions outside the list; with selected = 2, picking 2 does nothing,
                // while picking 0 calls select(list[0]).
                if (selected == null || selected != position) list.getOrNull(position)?.also(select)
            }
        }
}

// A null state disables the switch; the listener is detached while the state is applied.
internal fun SwitchCompat.update(state: Boolean?, onChange: (Boolean) -> Unit) {
    setOnCheckedChangeListener(null)
    // The switch is enabled exactly when state is non-null, and isEnabled is written only when it
    // would change.
    if (!isEnabled == (state != null)) isEnabled = state != null
    // Both null and false show as unchecked.
    if (isChecked != (state == true)) isChecked = state == true
    // The lambda compares against the state captured at this call, so toggling to the value
    // already reported as the state is not passed on.
    setOnCheckedChangeListener { _, selected -> if (selected != state) onChange(selected) }
}

/**
 * The OR sets the top alpha byte, so 0x123456 becomes 0xFF123456; with opaque false the int is
 * passed through unchanged.
 */
internal fun Int.toColorStateList(@Suppress("SameParameterValue") opaque: Boolean = true): ColorStateList =
    ColorStateList.valueOf(if (opaque) this or 0xFF000000.toInt() else this)

/**
 * Capabilities with no entry yield null, and several map to differently named properties, such as
 * GamingMode to LowLatencyMode.
 */
internal val Capability.observableId: BdProperty?
    get() = when (this) {
        Capability.AncMode -> Anc
        Capability.AutoShutdown -> AutoShutdown
        Capability.AutoShutdownAnc -> AutoShutdownAnc
        Capability.EarPatron -> EarPatronPercentage
        Capability.EnhancementMode -> EnhancementMode
        Capability.EqualizerSelection -> Equalizer
        Capability.FactoryReset -> FactoryReset
        Capability.GamingMode -> LowLatencyMode
        Capability.GyroTrackerOnOff -> GyroSensorState
        Capability.LedBrightnessLevel -> LedBrightness
        Capability.LightGuideSystemColor -> LgsColorValue
        Capability.MimiIntensity -> MimiIntensity
        Capability.OtaSupported -> OtaSupported
        Capability.PersonalAssistantOnOff -> AssistantOnOff
        Capability.PersonalAssistantVariantSelection -> AssistantState
        Capability.SidetoneEnable -> SidetoneEnable
        Capability.Statistics -> Statistics
        Capability.TwsAutoPause -> TwsAutoPause
        Capability.TwsPhyState -> TwsPhyState
        Capability.VoicePromptsGroup -> VoicePromptsGroup
        Capability.VoicePromptsLanguage -> VoicePromptsLanguage
        Capability.VoicePromptsOnOff -> VoicePromptsState
        else -> null
    }
