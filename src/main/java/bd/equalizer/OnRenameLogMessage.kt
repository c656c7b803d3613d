/*
 * Lazily builds a rename log line; a null changed preset prints its name as null.
 */
package bd.equalizer

internal class OnRenameLogMessage(
    private val changed: EqualizerPresetRepository.CustomPreset?,
    private val name: String,
) : () -> String {
    override fun invoke() = "onRename ${changed?.name} -> $name"
}
