/*
 * Shows a section header row by writing the item's label into the row's TextView, either looked up
 * from a string resource or used as given.
 */
package bd.settings.ui

import android.view.View
import android.widget.TextView

class SettingsItemSectionHeader(view: View) : SettingsListViewHolder(view) {

    private val header = view as TextView

    override fun bind(it: SettingsListItem<*>) {
        if (it is SettingsListViewHolder.LabelRes) {
            header.text = it.label?.let { label -> getString(label) }
        }
        // This check runs after the resource case, so an item that is both kinds ends up showing
        // this plain string.
        if (it is SettingsListViewHolder.LabelString) {
            header.text = it.label
        }
    }
}
