/*
 * Shows the app version, build code and Android release as key/value rows that are rebuilt on each
 * bind. All children of the item view are removed, then one row is inflated per entry and filled
 * with its label resource and value.
 */
package bd.settings.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bd.settings.R
import bd.settings.SettingsModule
import bd.styles.text

class SettingsItemAppInfo(view: View) : SettingsListViewHolder(view) {
    /**
     * A getter, so the values are read anew on each bind; mapOf keeps insertion order, so rows
     * appear in this order.
     */
    private val entries: Map<Int, String>
        get() = mapOf(
            R.string.information_label_app_info to SettingsModule.appVersion,
            R.string.information_label_build to SettingsModule.appVersionCode,
            R.string.information_label_operating_system_android to Build.VERSION.RELEASE
        )

    override fun bind(listItem: SettingsListItem<*>) {
        if (listItem is State) updateCommon(listItem.state)
        bind(itemView as ViewGroup)
    }

    private fun bind(container: ViewGroup) {
        // Clearing first stops rows from piling up when a recycled holder is bound again.
        while (container.childCount > 0) container.removeViewAt(0)
        entries.forEach { (key, value) ->
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_settings_key_value, container, false)
            bind(view, key, value)
            container.addView(view)
        }
    }

    private fun bind(root: View, key: Int, value: String) {
        root.text(R.id.key).setText(key)
        root.text(R.id.value).setText(value)
    }
}
