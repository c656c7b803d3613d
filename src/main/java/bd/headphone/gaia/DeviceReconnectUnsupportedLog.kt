/*
 * Builds a log line for an unsupported feature ID and version; bytes print as signed decimals, so
 * 0xFF shows as -1.
 */
package bd.headphone.gaia

private class DeviceReconnectUnsupportedLog(private val featureIx: Byte, private val version: Byte) : () -> String {
    override fun invoke() = "Unsupported GAIA feature detected: (ID=${featureIx}, VER=${version})"
}
