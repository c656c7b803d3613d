/*
 * Builds a log line with the client's framework feature version, read at invoke time, printing
 * null when no framework feature is set.
 */
package bd.headphone.gaia

private class DeviceReconnectFrameworkLog(private val client: GaiaV3Client) : () -> String {
    override fun invoke() = "[GAIA] Feature Framework: v${client.feature_framework?.version}"
}
