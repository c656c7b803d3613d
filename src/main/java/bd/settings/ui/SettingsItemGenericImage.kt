/*
 * Binds a settings item to a row with a key text and an image picked from the item's LED
 * brightness state.
 */
package bd.settings.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bd.headphone.property.LedBrightnessLevel
import bd.settings.R

class SettingsItemGenericImage(view: View) : SettingsListViewHolder(view) {
    private val key = view.findViewById<TextView>(R.id.key)
    private val image = view.findViewById<ImageView>(R.id.image)

    override fun bind(it: SettingsListItem<*>) {
        if (it is KeyTextRes) key.setText(it.keyTextRes)
        if (it is OnClick) itemView.setOnClickListener { _ -> it.onClick() }
        if (it is State) updateCommon(it.state)

        if (it is State) {
            // Values other than Low, Mid or High map to 0, which is skipped, so the image keeps
            // its previous drawable.
            when (it.state.value) {
                LedBrightnessLevel.Low -> R.drawable.ic_led_low
                LedBrightnessLevel.Mid -> R.drawable.ic_led_mid
                LedBrightnessLevel.High -> R.drawable.ic_led_high
                else -> 0
            }.takeIf { it != 0 }?.let(image::setImageResource)
        }
    }
}
