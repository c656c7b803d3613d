/*
 * Builds a log line naming the Earbud Application feature's version byte when invoked.
 */
package bd.headphone.gaia

private class DeviceReconnectEarbudAppLog(private val version: Byte) : () -> String {
    override fun invoke() = "[GAIA] Feature Earbud Application: v${version}"
}
