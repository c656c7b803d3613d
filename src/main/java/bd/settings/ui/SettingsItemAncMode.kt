/*
 * View holder for a three-button ANC selector in which the button for the current mode is
 * disabled. bind wires each button to changeTo, which at once shows the picked mode as changing
 * and then reports it through the item's onClick. update stores each state it shows in seenState,
 * so a later click copies from the latest shown state instead of a fresh one.
 */
package bd.settings.ui

import android.view.View
import bd.headphone.property.AncMode
import bd.settings.R
import bd.utils.FeatureState

class SettingsItemAncMode(view: View) : SettingsListViewHolder(view) {
    private val ancOff = view.findViewById<View>(R.id.settings_anc_off)
    private val ancOn = view.findViewById<View>(R.id.settings_anc_on)
    private val ancTransparent = view.findViewById<View>(R.id.settings_anc_transparent)
    /**
     * Last state passed to update, whether from bind or from a click; null until the first one.
     */
    private var seenState: FeatureState<AncMode>? = null

    override fun bind(listItem: SettingsListItem<*>) {
        val item = listItem as SettingsListItem.AncModeItem
        ancOff.setOnClickListener { changeTo(item, AncMode.OFF) }
        ancOn.setOnClickListener { changeTo(item, AncMode.ON) }
        ancTransparent.setOnClickListener { changeTo(item, AncMode.TRANSPARENT) }
        if (listItem is State) update(listItem.state as FeatureState<AncMode>)
        if (listItem is State) updateCommon(listItem.state)
    }

    private fun changeTo(item: SettingsListItem.AncModeItem, mode: AncMode) {
        // Before any state has been seen, a click starts from a default FeatureState().
        val state = seenState ?: FeatureState()
        update(state.copy(value = mode, changing = true))
        item.onClick(mode)
    }

    private fun update(state: FeatureState<AncMode>) {
        seenState = state
        // Disables only the active mode's button, e.g. value ON leaves OFF and TRANSPARENT
        // clickable.
        ancOff.isEnabled = state.value != AncMode.OFF
        ancOn.isEnabled = state.value != AncMode.ON
        ancTransparent.isEnabled = state.value != AncMode.TRANSPARENT
    }
}
