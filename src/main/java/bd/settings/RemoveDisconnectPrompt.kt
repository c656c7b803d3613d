/*
 * Returns a Data copy without the Disconnect prompt; if that prompt was absent, the copy equals
 * the input.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.Disconnect

internal object RemoveDisconnectPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - Disconnect)
}
