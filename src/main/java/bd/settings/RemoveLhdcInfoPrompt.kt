/*
 * Returns a Data copy with the LhdcInfo prompt taken out of prompts.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.LhdcInfo

internal object RemoveLhdcInfoPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts - LhdcInfo)
}
