/*
 * Lazily builds a save-preset log line from the slot, the name and the current custom gains.
 */
package bd.equalizer

internal class OnSavePresetLogMessage(
    private val slot: Int,
    private val name: String,
    private val thisRun: EqualizerFragmentData,
) : () -> String {
    override fun invoke() = "onSavePreset $slot $name ${thisRun.customGains}"
}
