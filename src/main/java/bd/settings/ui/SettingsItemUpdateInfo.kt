/*
 * Shows a firmware-update row: the label text, hidden when null, comes from LabelValue, the button
 * forwards clicks to OnClick, and State drives the shared error, loading and enabled handling.
 */
package bd.settings.ui

import android.view.View
import android.widget.TextView
import bd.settings.R
import bx.extension.setShowing

class SettingsItemUpdateInfo(itemView: View) : SettingsListViewHolder(itemView) {

    private val labelView = itemView.findViewById<TextView>(R.id.text)
    private val button  = itemView.findViewById<TextView>(R.id.settings_update_button)

    override fun bind(it: SettingsListItem<*>) {

        (it as? LabelValue)?.also {
            labelView.text = it.label(itemView.context)
        }
        (it as? LabelValue)?.also {
            labelView.setShowing(it.label(itemView.context) != null)
        }
        (it as? OnClick)?.also {
            button.setOnClickListener { _ -> it.onClick() }
        }
        (it as? State)?.also {
            updateCommon(it.state)
        }
    }
}
