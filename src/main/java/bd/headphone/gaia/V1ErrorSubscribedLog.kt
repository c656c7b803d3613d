/*
 * Supplies fixed text confirming a VMUP_PACKET event subscription.
 */
package bd.headphone.gaia

private object V1ErrorSubscribedLog: () -> String {
    override fun invoke() = "Successfully subscribed to a VMUP_PACKET GAIA event"
}
