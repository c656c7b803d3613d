/*
 * Builds a raw receive log line from the hexify form of the byte array.
 */
package bd.headphone.gaia

private class DispatchRawRxLog(private val ba: ByteArray): () -> String {
    override fun invoke() = "RX RAW ${ba.hexify()}"
}
