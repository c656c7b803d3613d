/*
 * Adds a voice-prompts row to a lazy settings list. It picks either a language-based row or a
 * prompt-group row, depending on which property the data reports as supported. The language row
 * takes its value text from the on/off state first, then from the language. The group row shows no
 * value. Both rows send the same configure intent to the model when clicked.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyListScope
import bd.headphone.property.BdProperty
import bd.headphone.property.VoicePromptsGroup
import bd.headphone.property.VoicePromptsLanguage
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.styles.ListItemValue
import bd.utils.FeatureState

// Prefers the language setting; falls back to prompt groups when the language is not supported.
fun LazyListScope.VoicePrompts(data: SettingsFragmentModel.Data, model: SettingsFragmentModel) {
    val state = data.supported<VoicePromptsLanguage>(BdProperty.VoicePromptsLanguage)
    if (state != null) {
        VoicePrompts(state, data, model)
    } else {
        val groups = data.supported<Set<VoicePromptsGroup>>(BdProperty.VoicePromptsGroups)
        if (groups != null) {
            VoicePrompts(groups, model)
        }
    }
}

fun LazyListScope.VoicePrompts(
    vpLang: FeatureState<VoicePromptsLanguage>,
    data: SettingsFragmentModel.Data,
    model: SettingsFragmentModel
) {
    item(key = BdProperty.VoicePromptsLanguage) {
        SettingsButton(
            vpLang,
            R.string.settings_label_voice_prompts,
            R.drawable.ic_icon_32_voiceprompt,
            {
                // Both overloads send this same intent, so either row opens the same
                // configuration.
                model.onIntent(SettingsFragmentModel.Intent.ConfigureVoicePrompts)
            }
        ) {
            @Suppress("UNCHECKED_CAST")
            val state = data[BdProperty.VoicePromptsState] as FeatureState<Boolean>
            // No value is shown for languages without a label.
            when {
                // The off state wins over the language: with the state false and the language
                // German, the row shows the off label; a null state falls through to the language
                // checks.
                state.value == false -> R.string.voice_prompts_off
                vpLang.value == VoicePromptsLanguage.English -> R.string.voice_prompts_language_english
                vpLang.value == VoicePromptsLanguage.German -> R.string.voice_prompts_language_german
                else -> null
            }?.let {
                ListItemValue(it)
            }
        }
    }
}

fun LazyListScope.VoicePrompts(it: FeatureState<Set<VoicePromptsGroup>>, model: SettingsFragmentModel) {
    // Keyed apart from the language row; its value slot is left empty, so no value text appears.
    item(key = BdProperty.VoicePromptsGroups) {
        SettingsButton(
            it,
            R.string.settings_label_voice_prompts,
            R.drawable.ic_icon_32_voiceprompt,
            {
                model.onIntent(SettingsFragmentModel.Intent.ConfigureVoicePrompts)
            }
        ) {
        }
    }
}
