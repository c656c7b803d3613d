/*
 * Appends the LhdcHint prompt to a copy of the settings Data's prompts.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.LhdcHint

internal object AddLhdcHintPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts + LhdcHint)
}
