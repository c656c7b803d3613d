/*
 * Supplies fixed text stating that the device is an ADK4 product.
 */
package bd.headphone.gaia

private object V1PacketAdk4Log: () -> String {
    override fun invoke() = "Device is an ADK4 product"
}
