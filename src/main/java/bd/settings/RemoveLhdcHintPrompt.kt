/*
 * Returns a Data copy with the LhdcHint prompt taken out of prompts.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.LhdcHint

internal object RemoveLhdcHintPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - LhdcHint)
}
