/*
 * Returns a Data copy with UpdateAvailable taken out of prompts, unchanged if it was missing.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.UpdateAvailable

internal object RemoveUpdateAvailablePrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - UpdateAvailable)
}
