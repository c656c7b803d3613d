/*
 * Returns a copy of the data whose prompts hold only the retry prompt, so any earlier prompts are
 * dropped.
 */
package bd.settings

private object RetryPromptUpdate : (SettingsFragmentModel.Data) -> SettingsFragmentModel.Data {
    override fun invoke(old: SettingsFragmentModel.Data): SettingsFragmentModel.Data {
        return old.copy(prompts = setOf(SettingsFragmentModel.Prompt.Retry))
    }
}
