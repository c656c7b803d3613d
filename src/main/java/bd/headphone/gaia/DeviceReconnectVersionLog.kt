/*
 * Builds a log line with the client's GAIA version, read at invoke time, and the API version
 * joined as major.minor, so bytes 3 and 1 give 3.1.
 */
package bd.headphone.gaia

private class DeviceReconnectVersionLog(
    private val client: GaiaV3Client,
    private val apiMajorVersion: Byte,
    private val apiMinorVersion: Byte
): () -> String {
    override fun invoke(): String =
        "Device GAIA version: ${client.gaia_version}, API version: ${apiMajorVersion}.${apiMinorVersion}"
}
