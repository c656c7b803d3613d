/*
 * Binds a settings item to a row with a key text and a color swatch, tinting the swatch's
 * background from the item's RGB value.
 */
package bd.settings.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bd.settings.R

class SettingsItemGenericColor(view: View) : SettingsListViewHolder(view) {
    private val key = view.findViewById<TextView>(R.id.key)
    private val color = view.findViewById<ImageView>(R.id.button)

    override fun bind(it: SettingsListItem<*>) {
        // A null color clears the tint.
        if (it is BackgroundTint) color.backgroundTintList = it.colorRGB24?.toColorStateList()
        if (it is KeyTextRes) key.setText(it.keyTextRes)
        if (it is OnClick) itemView.setOnClickListener { _ -> it.onClick() }
        if (it is State) updateCommon(it.state)
    }
}
