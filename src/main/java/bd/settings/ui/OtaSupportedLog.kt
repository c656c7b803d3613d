/*
 * Builds a log line with the OTA flag, which prints as "null" when the flag is null.
 */
package bd.settings.ui

internal class OtaSupportedLog(private val otaSupported: Boolean?) : () -> String {
    override operator fun invoke() = "otaSupported $otaSupported"
}
