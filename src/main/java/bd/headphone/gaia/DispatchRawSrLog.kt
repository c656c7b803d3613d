/*
 * Builds a raw log line with the SR prefix from the hexify form of the byte array.
 */
package bd.headphone.gaia

private class DispatchRawSrLog(private val rxMsgByteArray: ByteArray): () -> String {
    override fun invoke() = "SR RAW ${rxMsgByteArray.hexify()}"
}
