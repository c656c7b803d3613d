/*
 * Lazily builds a log line listing the custom gains being selected.
 */
package bd.equalizer

internal class OnSelectCustomLogMessage(private val gains: List<Int>) : () -> String {
    override fun invoke() = "onSelectCustom $gains"
}
