/*
 * Binds a settings item to a row with a key text and button label, filling only the parts whose
 * interfaces the item implements.
 */
package bd.settings.ui

import android.view.View
import android.widget.TextView

import bd.settings.R

class SettingsItemGenericButton(view: View) : SettingsListViewHolder(view) {
    private val key = view.findViewById<TextView>(R.id.key)
    private val button = view.findViewById<TextView>(R.id.button)

    override fun bind(it: SettingsListItem<*>) {
        // Keeping the button non-clickable lets taps reach the row listener set below.
        button.isClickable = false

        if (it is KeyTextRes) key.setText(it.keyTextRes)
        if (it is LabelRes) button.text = it.label?.let { getString(it) }
        if (it is LabelString) button.setText(it.label)
        if (it is LabelValue) button.text = it.label(itemView.context)

        if (it is OnClick) itemView.setOnClickListener { _ -> it.onClick() }

        if (it is State) updateCommon(it.state)
    }
}
