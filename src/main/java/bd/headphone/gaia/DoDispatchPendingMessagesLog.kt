/*
 * Builds a log line with the client's pending messages, read at invoke time.
 */
package bd.headphone.gaia

private class DoDispatchPendingMessagesLog(private val client: GaiaV3Client): () -> String {
    override fun invoke() = "pending_messages=${client.pending_messages}"
}
