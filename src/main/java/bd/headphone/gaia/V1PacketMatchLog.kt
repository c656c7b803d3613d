/*
 * Builds a log line pairing a notification ID, shown as null when absent, with the hexify form of
 * a GAIA v1 payload.
 */
package bd.headphone.gaia

private class V1PacketMatchLog(private val matchNotificationId: Any?, private val rxMsg: GaiaV1Message): () -> String {
    override fun invoke() = "Notification ID $matchNotificationId is matched with a payload ${rxMsg.payload.hexify()}"
}
