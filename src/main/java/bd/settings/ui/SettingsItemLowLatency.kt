/*
 * Drives a two-button low-latency toggle: taps update the buttons at once from the last seen state
 * before reporting the value through onClick, and binds refresh the buttons from the item's State.
 */
package bd.settings.ui

import android.view.View
import bd.settings.R
import bd.settings.ui.SettingsListItem.LowLatencyItem
import bd.utils.FeatureState

class SettingsItemLowLatency(view: View) : SettingsListViewHolder(view) {

    private val off: View = view.findViewById(R.id.settings_anc_off)
    private val on: View = view.findViewById(R.id.settings_anc_on)
    private var seenState: FeatureState<Boolean>? = null

    override fun bind(listItem: SettingsListItem<*>) {
        val item = listItem as LowLatencyItem

        off.setOnClickListener { changeTo(item, false) }
        on.setOnClickListener { changeTo(item, true) }

        listItem.ifAs<State> {
            @Suppress("UNCHECKED_CAST")
            update(it.state as FeatureState<Boolean>)
        }

        listItem.ifAs<State> { updateCommon(it.state) }
    }

    private fun changeTo(item: LowLatencyItem, value: Boolean) {
        // Without a seen state, a default FeatureState is the base for the copy.
        update((seenState  ?: FeatureState()).copy(value = value, enabled = true))
        item.onClick(value)
    }

    private fun update(state: FeatureState<Boolean>) {
        seenState = state
        // The button matching the current value is disabled; a null value leaves both enabled.
        off.isEnabled = state.value != false
        on.isEnabled = state.value != true
    }
}
