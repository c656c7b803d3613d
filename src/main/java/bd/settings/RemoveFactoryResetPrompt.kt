/*
 * Returns a Data copy with FactoryReset taken out of prompts, unchanged if it was missing.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.FactoryReset

internal object RemoveFactoryResetPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - FactoryReset)
}
