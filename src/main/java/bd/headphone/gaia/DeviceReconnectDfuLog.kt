/*
 * Builds a log line naming the DFU feature's version byte when invoked.
 */
package bd.headphone.gaia

private class DeviceReconnectDfuLog(private val version: Byte) : () -> String {
    override fun invoke() = "[GAIA] Feature DFU: v${version}"
}
