/*
 * Returns a copy of the settings Data whose prompts additionally hold FactoryReset.
 */
package bd.settings

import bd.settings.SettingsFragmentModel.Data
import bd.settings.SettingsFragmentModel.Prompt.FactoryReset

internal object AddFactoryResetPrompt : (Data) -> Data {
   override fun invoke(update: Data) = update.copy(prompts = update.prompts + FactoryReset)
}
