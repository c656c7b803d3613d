/*
 * Builds a log line naming the intent's runtime class, e.g. "onIntent ChangeAncMode".
 */
package bd.settings.ui

internal class OnIntentLog(private val intent: SettingsFragmentModel.Intent) : () -> String {
    override operator fun invoke() = "onIntent ${intent.javaClass.simpleName}"
}
