/*
 * Builds a log line with the message's string form and its timeout.
 */
package bd.headphone.gaia

private class ExchangeLog(private val message: GaiaMessage, private val timeout: Int): () -> String {
    override fun invoke() = "exchange $message timeout=$timeout"
}
