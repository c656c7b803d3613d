/*
 * Builds a log line naming the BHP feature's version byte when invoked.
 */
package bd.headphone.gaia

private class DeviceReconnectBhpLog(private val version: Byte): () -> String {
    override fun invoke() = "[GAIA] Feature BHP: v${version}"
}
