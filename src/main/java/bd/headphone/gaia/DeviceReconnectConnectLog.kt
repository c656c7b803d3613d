/*
 * Supplies the fixed log text for the connect step of a device reconnect.
 */
package bd.headphone.gaia

private object DeviceReconnectConnectLog: () -> String {
    override fun invoke() = "device_reconnect - connect"
}
