/*
 * Copies the data, setting its first constructor property to a set holding only the Retry prompt.
 */
package bd.settings.ui

internal object RetryPromptUpdate : (SettingsFragmentModel.Data) -> SettingsFragmentModel.Data {
    override operator fun invoke(data: SettingsFragmentModel.Data) = data.copy(setOf(SettingsFragmentModel.Prompt.Retry))
}
