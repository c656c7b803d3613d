/*
 * Supplies the fixed log text for the gaia_version step of a reconnect.
 */
package bd.headphone.gaia

private object DeviceReconnectGaiaVersionLog: () -> String {
    override fun invoke() = "device_reconnect - gaia_version"
}
