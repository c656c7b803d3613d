/*
 * Returns a Data copy with LhdcHint added to prompts, the same as AddLhdcHintPrompt.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.LhdcHint

internal object AddLhdcHintPromptAlt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts + LhdcHint)
}
