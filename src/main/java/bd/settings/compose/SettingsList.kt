/*
 * Lays out the settings screen as one lazy column whose sections appear in stages: test options
 * only in builds with that flag, then the header, panels and settings once any state exists,
 * configuration once all settings load, and information, statistics and a bottom spacer once all
 * info loads.
 */
package bd.settings.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bd.equalizer.EqualizerPresetRepository
import bd.settings.BuildConfig
import bd.settings.SettingsFragmentModel
import bd.settings.SettingsFragmentModel.Data
import bd.styles.Padding

@Composable
internal fun SettingsList(
    data: Data,
    model: SettingsFragmentModel,
    repository: EqualizerPresetRepository,
) {
    LazyColumn(contentPadding = PaddingValues(horizontal = Padding.contentH)) {
        if (BuildConfig.TEST_OPTIONS) {
            // Item keys come from SettingsListItems, so each spacer needs its own constant to keep
            // keys unique.
            item(SettingsListItems.Blank1) { Spacer(modifier = Modifier.height(Padding.list)) }
            item(SettingsListItems.TestOptions) { TestOptions() }
        }
        item(SettingsListItems.Blank2) { Spacer(modifier = Modifier.height(Padding.listTop)) }
        Header(data, model)
        if (data.states.isEmpty())
            return@LazyColumn
        Panels(data, model)
        Settings(data, model)
        // Returning ends the builder early, so later sections and the bottom spacer stay out until
        // their data arrives.
        if (!data.allSettingsLoaded)
            return@LazyColumn
        Configuration(data, model, repository)
        if (!data.allInfoLoaded)
            return@LazyColumn
        Information(data)
        Statistics(data)
        item(SettingsListItems.Blank3) { Spacer(modifier = Modifier.height(Padding.listBottom)) }
    }
}
