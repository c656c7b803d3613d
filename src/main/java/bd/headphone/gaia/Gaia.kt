package bd.headphone.gaia

/**
 * A GAIA link to one device: the handshake, and messages sent and awaited over it.
 */
interface Gaia {
    /**
     * Link state the implementation reads and updates while connected.
     */
    var gaia_version: Byte
    var do_reconnect: Boolean
    var auto_reconnect: Boolean
    val is_adk4_gen_device: Boolean
    val is_tws_device: Boolean

    suspend fun check_tws_fw_versions_match(onAbort: suspend () -> Unit)

    /**
     * Suspends until a link to [address] is up.
     */
    suspend fun ensureConnected(address: String)

    suspend fun do_warm_reset_async()

    /**
     * Unlike [exchange], returns no payload.
     */
    suspend fun send(message: GaiaMessage)

    /** Sends [message] and waits up to [timeout] seconds for its response payload. */
    suspend fun exchange(message: GaiaMessage, timeout: Int = 5): ByteArray?

    suspend fun get_string_value(command: GaiaV3Command): String?

    suspend fun trigger_reconnect(reason: String, timeout: Int = 0): Nothing

    suspend fun dispose()

    suspend fun device_disconnect()

    /** A null [address] reconnects to the last one. */
    suspend fun device_reconnect(address: String? = null)

    suspend fun send_no_rx(gm: GaiaMessage)

    /**
     * Returns the matched payload, or null; the match ids are typed Any? so either kind of id can
     * be passed.
     */
    suspend fun dispatch_incoming_messages(
        match_response_id: Any? = null,
        match_notification_id: Any? = null,
        timeout: Int = 0,
    ): ByteArray?
}
