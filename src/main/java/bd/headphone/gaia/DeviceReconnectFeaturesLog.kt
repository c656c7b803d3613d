/*
 * Supplies the fixed log text for the GAIAv3 features step of a reconnect.
 */
package bd.headphone.gaia

private object DeviceReconnectFeaturesLog : () -> String {
    override fun invoke() = "device_reconnect - GAIAv3 features"
}
