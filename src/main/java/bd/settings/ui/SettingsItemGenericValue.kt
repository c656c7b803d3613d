/*
 * Binds a settings row with a key and a value text, filling each view only from the interfaces the
 * item matches through ifAs, so one holder serves several item kinds.
 */
package bd.settings.ui

import android.view.View
import android.widget.TextView
import bd.settings.R

class SettingsItemGenericValue(view: View) : SettingsListViewHolder(view) {

    private val key: TextView = view.findViewById(R.id.key)
    val value: TextView = view.findViewById(R.id.value)

    override fun bind(item: SettingsListItem<*>) {
        item.ifAs<KeyTextRes> { key.setText(it.keyTextRes) }
        // A null label resource leaves the value text unchanged, and a later LabelString or
        // LabelValue match overwrites it.
        item.ifAs<LabelRes> { it.label?.let { res -> value.setText(res) } }
        item.ifAs<LabelString> { value.text = it.label }
        item.ifAs<LabelValue> { value.text = it.label(itemView.context) }
        item.ifAs<OnClick> { click -> itemView.setOnClickListener { click.onClick() } }
        item.ifAs<State> { updateCommon(it.state) }
    }
}
