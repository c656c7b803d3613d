/*
 * Builds a log line pairing a response ID, shown as null when absent, with the hexify form of a
 * GAIA v3 payload.
 */
package bd.headphone.gaia

private class V3RespondMatchLog(private val matchResponseId: Any?, private val rxMsg: GaiaV3Message): () -> String {
    override fun invoke() = "Response ID $matchResponseId is matched with a payload ${rxMsg.payload.hexify()}"
}
