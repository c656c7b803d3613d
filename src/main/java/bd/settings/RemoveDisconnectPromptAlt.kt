/*
 * Has the same effect as RemoveDisconnectPrompt: copies Data with Disconnect taken out of prompts.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.Disconnect

internal object RemoveDisconnectPromptAlt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - Disconnect)
}
