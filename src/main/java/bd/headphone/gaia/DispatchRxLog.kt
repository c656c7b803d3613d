/*
 * Builds a receive log line that formats bytes 0..5 and the bytes from index 6 to the end as two
 * separate groups.
 */
package bd.headphone.gaia

private class DispatchRxLog(private val rxMsgByteArray: ByteArray): () -> String {
    override fun invoke() = "RX " + rxMsgByteArray[0..5].hexify() +
            " " + rxMsgByteArray[6 until rxMsgByteArray.size].hexify()
}
