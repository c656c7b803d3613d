/*
 * Appends the Disconnect prompt to a copy of the settings Data's prompts.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.Disconnect

internal object AddDisconnectPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts + Disconnect)
}
