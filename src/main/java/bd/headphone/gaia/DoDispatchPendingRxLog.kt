/*
 * Builds a log line listing each pending received byte array in hexify form.
 */
package bd.headphone.gaia

private class DoDispatchPendingRxLog(private val client: GaiaV3Client) : () -> String {
    override fun invoke() = "pending_rx_data=${client.pending_rx_data.map(ByteArray::hexify)}"
}
