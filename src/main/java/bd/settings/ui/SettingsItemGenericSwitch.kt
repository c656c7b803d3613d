/*
 * Binds a settings item to a row with a key text, a display-only switch and an optional icon shown
 * only when an image is set.
 */
package bd.settings.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import bd.settings.R
import bx.extension.setShowing

class SettingsItemGenericSwitch(view: View) : SettingsListViewHolder(view) {
    private val key = view.findViewById<TextView>(R.id.key)
    private val switch = view.findViewById<SwitchCompat>(R.id.button)

    private val icon = view.findViewById<ImageView>(R.id.icon)

    override fun bind(it: SettingsListItem<*>) {
        if (it is State) updateCommon(it.state)
        if (it is KeyTextRes) key.setText(it.keyTextRes)

        // A null enabled value disables the switch and leaves its checked state unchanged.
        if (it is Enabled) switch.isEnabled = it.enabled != null
        if (it is Enabled) it.enabled?.let { switch.isChecked = it == true }


        // The requested value is the opposite of what the switch shows now.
        if (it is OnEnabled) itemView.setOnClickListener { _ -> it.onEnabled(!switch.isChecked) }

        if (it is ImageRes) it.image?.let { icon.setImageResource(it) }
        if (it is ImageRes) icon.setShowing(it.image != null)

        switch.isClickable = false
    }
}
