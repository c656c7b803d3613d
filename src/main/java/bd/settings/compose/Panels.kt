/*
 * Adds the settings panels to a lazy list, each through itemIf keyed by a headphone property. Each
 * panel's change callback becomes a matching Intent sent to model.onIntent.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyListScope
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentModel
import bd.settings.legacy.SettingsListItem

fun LazyListScope.Panels(data: SettingsFragmentModel.Data, model: SettingsFragmentModel) {
    // Each lambda gets the property's state, and its panel's callback wraps the chosen value in
    // that property's Intent.
    itemIf(data, BdProperty.AncMode) { state ->
        AncModePanel(state) { model.onIntent(SettingsFragmentModel.Intent.ChangeAncMode(it)) }
    }

    itemIf(data, BdProperty.LowLatencyMode) { state ->
        LowLatencyPanel(state) { model.onIntent(SettingsFragmentModel.Intent.ChangeLowLatencyMode(it)) }
    }

    itemIf(data, BdProperty.MultiPoint) { state ->
        MultiPointPanel(state) { model.onIntent(SettingsFragmentModel.Intent.ChangeMultiPoint(it)) }
    }

    itemIf(data, BdProperty.AssistantState) { state ->
        AssistantPanel(state) { model.onIntent(SettingsFragmentModel.Intent.ChangePersonalAssistant(it)) }
    }

    // The sound profile entry is built through SettingsListItem instead of a compose panel.
    itemIf(data, BdProperty.MimiIntensity) { state ->
        SettingsListItem.SoundProfileItem(state).with(model)()
    }
}
