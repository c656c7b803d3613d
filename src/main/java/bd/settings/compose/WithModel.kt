/*
 * Attaches a settings model to a list-item model, returning the same instance.
 */
package bd.settings.compose

import bd.settings.SettingsFragmentModel
import bd.settings.legacy.SettingsListViewHolder

fun <T: SettingsListViewHolder.Model> T.with(model: SettingsFragmentModel): T = apply {
    attach(model)
}
