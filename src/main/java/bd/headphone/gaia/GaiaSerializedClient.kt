/*
 * Wraps a Gaia delegate so that each suspending operation runs while holding one shared Mutex,
 * letting concurrent coroutines reach the channel one at a time in the order they acquire the
 * lock. Property accessors forward to the delegate without locking. The Mutex is not reentrant, so
 * a delegate callback that re-entered a locked method of this wrapper would suspend forever;
 * check_tws_fw_versions_match avoids this by deferring its callback.
 */
package bd.headphone.gaia

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Decorator that serializes all channel-access operations on a single [Gaia] delegate.
 *
 * A [Mutex] ensures that only one coroutine touches the channel at a time, giving GAIA
 * frames a well-defined ordering between concurrent callers.
 */
class GaiaSerializedClient(private val delegate: Gaia) : Gaia {
    private val serialized = Mutex()

    /**
     * Reads and writes of these properties skip the lock, so they may run while another coroutine
     * is inside a locked call.
     */
    override val is_adk4_gen_device: Boolean get() = delegate.is_adk4_gen_device

    override var gaia_version: Byte
        get() = delegate.gaia_version
        set(value) {
            delegate.gaia_version = value
        }

    override var do_reconnect: Boolean
        get() = delegate.do_reconnect
        set(value) {
            delegate.do_reconnect = value
        }

    override var auto_reconnect: Boolean
        get() = delegate.auto_reconnect
        set(value) {
            delegate.auto_reconnect = value
        }

    override val is_tws_device: Boolean get() = delegate.is_tws_device

    /**
     * onAbort runs after the lock is released, since it may call back into this wrapper.
     */
    override suspend fun check_tws_fw_versions_match(onAbort: suspend () -> Unit) {
        // Set inside the delegate's callback instead of calling onAbort there. The finally block
        // then runs onAbort after withLock has unlocked, even if the delegate throws after
        // requesting the abort.
        var aborted = false
        try {
            serialized.withLock { delegate.check_tws_fw_versions_match { aborted = true } }
        } finally {
            if (aborted) onAbort()
        }
    }

    override suspend fun ensureConnected(address: String) = serialized.withLock {
        delegate.ensureConnected(address)
    }

    override suspend fun do_warm_reset_async() = serialized.withLock {
        delegate.do_warm_reset_async()
    }

    override suspend fun send(message: GaiaMessage) = serialized.withLock {
        delegate.send(message)
    }

    /**
     * The lock is held until the reply arrives or the timeout ends, so other callers wait that
     * long.
     */
    override suspend fun exchange(message: GaiaMessage, timeout: Int): ByteArray? = serialized.withLock {
        delegate.exchange(message, timeout)
    }

    override suspend fun get_string_value(command: GaiaV3Command): String? = serialized.withLock {
        delegate.get_string_value(command)
    }

    /**
     * Returns Nothing, so this call always ends by throwing, and withLock still unlocks on the way
     * out.
     */
    override suspend fun trigger_reconnect(reason: String, timeout: Int): Nothing = serialized.withLock {
        delegate.trigger_reconnect(reason, timeout)
    }

    override suspend fun dispose() = serialized.withLock {
        delegate.dispose()
    }

    override suspend fun device_disconnect() = serialized.withLock {
        delegate.device_disconnect()
    }

    override suspend fun device_reconnect(address: String?) = serialized.withLock {
        delegate.device_reconnect(address)
    }

    override suspend fun send_no_rx(gm: GaiaMessage) = serialized.withLock {
        delegate.send_no_rx(gm)
    }

    override suspend fun dispatch_incoming_messages(
        match_response_id: Any?,
        match_notification_id: Any?,
        timeout: Int,
    ): ByteArray? = serialized.withLock {
        delegate.dispatch_incoming_messages(match_response_id, match_notification_id, timeout)
    }
}
