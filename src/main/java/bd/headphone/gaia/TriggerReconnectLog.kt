/*
 * Builds a log line giving the reconnect reason and the wait timeout in seconds.
 */
package bd.headphone.gaia

private class TriggerReconnectLog(private val reason: String, private val timeout: Int): () -> String {
    override fun invoke() = "trigger_reconnect because of $reason, waiting for $timeout sec"
}
