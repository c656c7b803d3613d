/*
 * Runs a GAIA connection to a headphone over a GaiaIO transport. device_reconnect connects,
 * exchanges an init message to learn the GAIA version and, from version 3 on, builds feature
 * objects from the list the framework feature announces. Each outgoing message is recorded in
 * pending_messages, and incoming packets queue in pending_rx_data, drained oldest first and routed
 * by vendor to the V1 or V3 handlers. exchange pairs a send with a wait for the matching response,
 * and that wait is stretched to the connect timeout while a connection is pending. Responses clear
 * their pending entry, notifications go to the owning feature, and error statuses become
 * exceptions.
 */
package bd.headphone.gaia

import bd.headphone.bhp.createTwsMessage
import bd.headphone.bhp.version
import bd.headphone.gaia.GaiaV1Message.Companion.toV1ErrorCodeString
import bd.utils.loggedHere
import bd.utils.toHexString

import bx.logging.Log
import bx.system.Clock

import com.cyrefen.proto.BhpProtos

import java.io.IOException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.delay

@Suppress("MemberVisibilityCanBePrivate")
class GaiaV3Client(
    private val clock: Clock,
    internal val io: GaiaIO,
) : Gaia {

    override var auto_reconnect = false
    /**
     * Selects the longer connect timeout in get_connect_timeout_sec. It is set by warm reset and
     * trigger_reconnect, and cleared once device_reconnect's init exchange returns.
     */
    override var do_reconnect = false
    /**
     * The first byte of the init response, and 0 until one arrives or after dispose. It is passed
     * into outgoing V3 messages, and features are only set up when it is 3 or more.
     */
    override var gaia_version: Byte = 0

    var feature_framework: GaiaV3FeatureFramework? = null
    var feature_earbud_application: GaiaV3FeatureEarbudApplication? = null
    var feature_bhp: GaiaV3FeatureBHP? = null
    var feature_dfu: GaiaV3FeatureDfu? = null

    /**
     * True only when the framework announced feature id 1 during the last reconnect.
     */
    override val is_tws_device: Boolean get() = feature_earbud_application != null

    override suspend fun check_tws_fw_versions_match(onAbort: suspend () -> Unit) {
        // Reads one earbud's firmware version through command READ_VERSION_INFO of feature 64, the
        // id device_reconnect installs as the BHP feature. The reply payload is parsed as a
        // BeyerMessage protobuf, and a null reply becomes a GaiaException.
        suspend fun check_tws_fw_version(channel: BhpProtos.TrueWirelessChannel): String {
            val command = GaiaV3Message(
                GaiaV3Command(
                    64,
                    BhpProtos.BeyerMessage.Command.READ_VERSION_INFO.number,
                ),
                payload = createTwsMessage(channel).toByteArray(),
            )
            val ver = exchange(command)?.let { rx_msg -> BhpProtos.BeyerMessage.parseFrom(rx_msg) }
                ?: throw GaiaException("READ_VERSION_INFO $channel failed")
            return ver.versionInfo.firmwareInfo.version
        }

        // Left is always queried before right. A failure on either side throws before any
        // comparison is made.
        val v_left = check_tws_fw_version(BhpProtos.TrueWirelessChannel.Left)
        val v_right = check_tws_fw_version(BhpProtos.TrueWirelessChannel.Right)
        if (v_left != v_right) {
            // onAbort runs before the mismatch exception, so the caller's cleanup happens even
            // though the exception then propagates.
            onAbort()
            throw GaiaException(
                "tws firmware mismatch: left=" + v_left +
                        " right=" + v_right
            )
        }
    }

    override suspend fun ensureConnected(address: String) {
        // Reconnects only when the transport reports no connection to this address, so repeated
        // calls on a live link cost nothing.
        if (!io.isConnectedTo(address)) {
            device_reconnect(address)
        }
    }

    override suspend fun do_warm_reset_async() = loggedHere("do_warm_reset_async") {
        // Set before the reset is sent, so the connect that follows the device restart is allowed
        // the 120 s window rather than 20 s.
        do_reconnect = true
        val warm_reset_gm = GaiaV3Message(
            GaiaV3FeatureFramework.GAIAv3_COMMAND_WARM_RESET,
            gaia_version,
        )
        send(warm_reset_gm)
    }

    override suspend fun send(message: GaiaMessage) = loggedHere("send: $message") {
        // Packets that already arrived are dispatched first, so earlier acknowledgements clear
        // their pending_messages entries before this message is added.
        dispatch_incoming_messages()
        send_no_rx(message)
    }

    override suspend fun exchange(
        message: GaiaMessage,
        timeout: Int,
    ): ByteArray? = loggedHere("exchange: $message") {
        Log.verbose { "exchange: $message (timeout=$timeout)" }
        send(message)
        // The sent command is the response id to match, so the call returns the payload of the
        // first response with an equal command. It returns null only if dispatching yields no
        // payload; a timeout throws instead.
        val rx_msg = dispatch_incoming_messages(message.command, timeout = timeout)
        rx_msg
    }

    override suspend fun get_string_value(command: GaiaV3Command): String? {
        val request = GaiaV3Message(
            command,
            gaia_version,
        )
        // The response payload is decoded byte for byte as US-ASCII. Any exception from exchange
        // propagates unchanged.
        return exchange(request)?.let { bytes -> String(bytes, charset("US-ASCII")) }
    }

    /**
     * Disconnects, waits [timeout] seconds if positive, then flags a reconnect
     * and throws [TriggerReconnect].
     */
    override suspend fun trigger_reconnect(reason: String, timeout: Int): Nothing {
        Log.info { "trigger_reconnect: $reason (timeout=$timeout)" }
        device_disconnect()
        if (timeout > 0) {
            delay(timeout * 1000L)
        }
        // Set only after the optional delay, so the later device_reconnect uses the 120 s connect
        // window.
        do_reconnect = true
        throw TriggerReconnect(reason)
    }

    override suspend fun dispose() {
        device_disconnect()
        // Also drops any queued packets and unanswered messages, so nothing from the old link can
        // match a request made on a new one.
        pending_rx_data.clear()
        pending_messages.clear()
        waiting_for_connect = false
        feature_dict.clear()
        feature_framework = null
        feature_earbud_application = null
        feature_bhp = null
        feature_dfu = null
        gaia_version = 0
        do_reconnect = false
        is_adk4_gen_device = false
    }

    private fun get_connect_timeout_sec(): Int {
        // 2 minutes while reconnecting, 20 seconds otherwise
        return if (this.do_reconnect) 120 else 20
    }

    override suspend fun device_disconnect() = loggedHere("device_disconnect") { io.close() }

    override suspend fun device_reconnect(address: String?) = loggedHere("device_reconnect $address") {
        Log.info("device_reconnect")
        device_disconnect()
        pending_rx_data.clear()
        pending_messages.clear()
        // While this is set, a waiting dispatch extends its timeout to at least the connect
        // timeout. Any packet that parses clears it.
        waiting_for_connect = true
        // do_reconnect is cleared after the first exchange, so the init exchange waits with the
        // 120 s reconnect timeout when a reconnect was flagged.
        is_adk4_gen_device = false

        //
        // Connection
        //
        Log.verbose { "connecting" }
        loggedHere("connect") { io.connect(address) }

        //
        // Initialization: determine GAIA version
        //
        Log.verbose { "determining GAIA version" }
        val init_msg = GaiaV1Message(768)
        // The init message is a V1 message with command 768. Its response payload is expected to
        // start with the major version, the minor version and the feature set.
        val v = exchange(init_msg)
        // Cleared after the exchange returns, success or null, so later exchanges use the normal
        // 20 s connect timeout.
        do_reconnect = false
        if (v == null) {
            throw IOException("init")
        }
        // Uses ByteArray component functions, so a payload shorter than three bytes throws an
        // index exception here.
        val (gaia_major, gaia_minor, feature_set) = v
        gaia_version = gaia_major
        Log.verbose { "GAIA version $gaia_version.$gaia_minor, feature set $feature_set" }
        // only GAIA v3 devices have features to set up
        if (gaia_version < 3) return@loggedHere

        //
        // Create the framework feature.
        //
        Log.verbose { "creating framework feature" }
        // The framework is stored under id 0 before init(), because its response handling during
        // init looks features up in feature_dict by id.
        feature_dict[0] = GaiaV3FeatureFramework(this@GaiaV3Client).also {
            feature_framework = it
        }

        feature_framework?.init()

        //
        // Create the other announced features
        //
        Log.dev { "features: ${feature_framework?.features}" }
        // Ids are matched one by one. A repeated id simply overwrites the earlier entry and field,
        // and unknown ids are only logged, so their notifications later log as unprocessed.
        feature_framework?.features?.forEach { (feature_id, feature_ver) ->
            if (feature_id == 0.toByte()) {
                // framework: already installed
            } else if (feature_id == 1.toByte()) {
                feature_dict[feature_id] = GaiaV3FeatureEarbudApplication(
                    this@GaiaV3Client,
                    feature_ver
                ).also {
                    feature_earbud_application = it
                    Log.dev { "earbud application feature v$feature_ver" }
                }
            } else if (feature_id == 6.toByte()) {
                feature_dict[feature_id] = GaiaV3FeatureDfu(this@GaiaV3Client, feature_ver).also {
                    feature_dfu = it
                    Log.dev { "DFU feature v$feature_ver" }
                }
            } else if (feature_id == 64.toByte()) {
                feature_dict[feature_id] = GaiaV3FeatureBHP(this@GaiaV3Client, feature_ver).also {
                    feature_bhp = it
                    Log.dev { "BHP feature v$feature_ver" }
                }
            } else {
                Log.warn { "unknown feature $feature_id v$feature_ver" }
            }
        }

        //
        // Register for notifications on all features that expect them, including
        // the framework feature
        //
        feature_dict.forEach { (id, feature) ->
            if (feature.wantsNotification)
                // Registration goes out through the framework feature one id at a time, in the
                // map's iteration order, and each one is a separate request to the device.
                feature_framework?.register_for_notifications(id)
        }

        //
        // Debugging: print out all known features
        //
        feature_dict.forEach { (_, feature) ->
            Log.verbose { "feature: $feature" }
        }
    }

    /**
     * Send a message, ignoring any response.
     */
    override suspend fun send_no_rx(gm: GaiaMessage) {
        loggedHere("send_no_rx $gm") {
            // The message is recorded before the bytes go out, so a very fast reply still finds
            // its pending entry. This includes the acknowledgements v1_packet sends.
            pending_messages.add(gm)
            io.send(gm.toByteArray())
        }
    }

    /**
     * @param match_response_id if non-null, the command whose response payload is awaited
     * (a [Short] for V1, a [GaiaV3Command] for V3)
     * @param match_notification_id if non-null, the command whose notification payload is awaited
     * @param timeout seconds to wait for the match
     */
    override suspend fun dispatch_incoming_messages(
        match_response_id: Any?,
        match_notification_id: Any?,
        timeout: Int,
    ): ByteArray? = loggedHere("dispatch_incoming_messages") {
        do_dispatch_incoming_messages(match_response_id, match_notification_id, timeout)
    }

    private suspend fun do_dispatch_incoming_messages(
        match_response_id: Any? = null,
        match_notification_id: Any? = null,
        initial_timeout_sec: Int = 0,
    ): ByteArray? {
        // invalid param combination
        if (match_response_id != null && match_notification_id != null) {
            // At most one match id may be given, because a single returned payload could not say
            // which kind it was.
            throw GaiaException("Can't simultaneously await on both response and notification")
        }
        // invalid combination: a timeout while waiting for nothing
        if (match_response_id == null && match_notification_id == null && initial_timeout_sec > 0) {
            throw GaiaException("Non-zero timeout=$initial_timeout_sec waiting for nothing")
        }

        // Ingest any data that's sitting on the pipe before attempting any receipt.
        while (true) {
            // Drains everything the transport already holds without waiting, so queued packets are
            // parsed in arrival order before any new wait.
            val bytes = io.receive() ?: break
            pending_rx_data.add(bytes)
        }

        dispatch_received_messages(match_response_id, match_notification_id)
            ?.also { return it }
        // while waiting for a connection, allow at least the connect timeout
        val timeout_sec = when {
            // Example: a 5 s timeout while waiting for a connect after a warm reset gives max(5,
            // 120) = 120 s. Without a pending connect it stays 5 s, and 0 stays 0.
            initial_timeout_sec <= 0 -> initial_timeout_sec
            !waiting_for_connect -> initial_timeout_sec
            else -> initial_timeout_sec.coerceAtLeast(get_connect_timeout_sec())
        }
        if (timeout_sec > 0) {
            var remaining_sec = timeout_sec
            var ts = clock.instant()
            var src = io.receive(remaining_sec)
            while (true) {
                src?.also { pending_rx_data.add(it) }
                // Elapsed time since the last receive is subtracted on each pass. Example: with 20
                // s left and a receive that returns after 3 s, 17 s remain. The value never drops
                // below 0, so the loop ends after the check that follows.
                remaining_sec = (remaining_sec - clock.durationFrom(ts).seconds.toInt()).coerceAtLeast(0)
                // Dispatch runs even when receive returned null, so a match that is already queued
                // is still found before the timeout is checked.
                dispatch_received_messages(match_response_id, match_notification_id)
                    ?.also { return it }
                if (remaining_sec <= 0) break
                ts = clock.instant()
                src = io.receive(remaining_sec)
            }
        }
        // nothing was being waited for
        if (match_response_id == null && match_notification_id == null) {
            // A wait for nothing is not a failure. Only a real wait reaches the exceptions below.
            return null
        }
        if (waiting_for_connect) {
            // No packet parsed at all since the connect began, so the failure is reported as an
            // unreachable device rather than a plain timeout.
            throw GaiaException("Unable to [re-]connect (device is not available)")
        }
        Log.dev { "waiting_for_connect=$waiting_for_connect" }
        Log.dev { "pending_messages=$pending_messages" }
        throw TimeoutException(
            "Waiting on either response $match_response_id or notification $match_notification_id" +
                    " failed (timeout=$timeout_sec)"
        )
    }

    /**
     * Parses the pending packets oldest first and dispatches each by vendor to the V1 or V3
     * handlers, until one matches.
     */
    private suspend fun dispatch_received_messages(
        match_response_id: Any? = null,
        match_notification_id: Any? = null,
    ): ByteArray? {
        // invalid param combination
        // should never happen: do_dispatch_incoming_messages enforces
        if (match_response_id != null && match_notification_id != null) {
            throw GaiaException("Can't simultaneously await on both response and notification")
        }
        while (pending_rx_data.isNotEmpty()) {
            // Packets are taken oldest first, and the method returns at the first match. Packets
            // after a match stay queued for the next call, which is why the callers call it again
            // after every receive.
            val bytes = pending_rx_data.removeAt(0)
            val rx_msg = GaiaMessage.parse(bytes)
            val bytes2 = rx_msg.toByteArray()
            // Every packet must serialize back to exactly its received bytes. A difference throws,
            // and the packet is already removed from the queue.
            if (!bytes2.contentEquals(bytes)) {
                Log.dev { "received: ${bytes.contentToString()}" }
                Log.dev { "reserialized: ${bytes2.contentToString()}" }
                throw GaiaException("ASSERT: error in GAIA message parsing/serialization code")
            }
            Log.verbose { "rx: ${bytes2.contentToString()}" }
            // Any parsed packet proves the link is alive, which ends the stretched connect
            // timeout.
            waiting_for_connect = false
            val result = when (rx_msg.vendor.toInt()) {
                // Vendors 11856 and 10 take the V1 path and 29 the V3 path. The casts assume
                // GaiaMessage.parse returns the matching subclass for each vendor.
                11856 -> v1(match_response_id, match_notification_id, rx_msg as GaiaV1Message)
                10 -> v1(match_response_id, match_notification_id, rx_msg as GaiaV1Message)
                29 -> v3(rx_msg as GaiaV3Message, match_response_id, match_notification_id)
                else -> {
                    Log.error("Unsupported GAIA message vendor: $rx_msg")
                    null
                }
            }
            if (result != null) return result
        }
        return null
    }

    private suspend fun v1(
        match_response_id: Any?,
        match_notification_id: Any?,
        rx_msg: GaiaV1Message,
    ): ByteArray? = when {
        // A V1 message with an error code is a reply to one of our messages. Without one, it is a
        // device-initiated packet that needs an acknowledgement.
        rx_msg.errorCode != null -> v1_error(match_response_id, rx_msg)
        else -> v1_packet(rx_msg, match_notification_id)
    }

    private fun v1_error(
        match_response_id: Any?,
        rx_msg: GaiaV1Message,
    ): ByteArray? {
        val errorCode = rx_msg.errorCode

        if (errorCode?.toInt() == 0) {
            // Only the first pending message with the same vendor and command is removed, so
            // duplicate requests are cleared one reply at a time.
            val pm = pending_messages.find { gm ->
                gm.vendor == rx_msg.vendor && gm.command == rx_msg.command
            }
            if (pm != null) {
                pending_messages.remove(pm)
            } else {
                Log.error("Received an out-of-order ACK: $rx_msg / $pending_messages")
            }

            // Compared with ==, so a match needs match_response_id to be a Short equal to the
            // command.
            if (match_response_id != null && rx_msg.command == match_response_id) {
                Log.verbose { "matched response $match_response_id: $rx_msg" }
                return rx_msg.payload
            }

            // acknowledgement of a VMUP packet-request notification registration
            var handled = false
            if (rx_msg.isRegisterNotification && rx_msg.containsVmupPacketId) {
                Log.verbose { "VMUP packet notification registered" }
                handled = true
            }
            if (!handled && rx_msg.payload.isNotEmpty()) {
                Log.error("Unprocessed non-empty GAIA response: $rx_msg")
            }
            return null
        } else {
            // Any nonzero status throws, even when the reply does not answer the awaited command,
            // and it leaves the rest of the queue for the next dispatch.
            throw GaiaV1Error(
                "Error status " + errorCode.toV1ErrorCodeString() +
                        " 0x" + errorCode?.toHexString() + " for " + rx_msg,
                errorCode,
            )
        }
    }

    private val GaiaMessage.isRegisterNotification: Boolean
        get() = command == 16385.toShort()

    private val GaiaV1Message.containsVmupPacketId
        get() = this.payload.contentEquals(byteArrayOf(18))

    private suspend fun v1_packet(
        rx_msg: GaiaV1Message,
        match_notification_id: Any?,
    ): ByteArray? {
        // ACK
        send_no_rx(GaiaV1Message(rx_msg.command, errorCode = 0))

        when (rx_msg.command.toInt()) {
            16387 -> {
                if (
                    match_notification_id != null &&
                    rx_msg.command == (match_notification_id as? Short)
                ) {
                    Log.verbose { "matched notification $match_notification_id: $rx_msg" }
                    return rx_msg.payload
                }
                Log.error("TODO process with a DFU match_notification_id:$match_notification_id")
            }
            4101 -> {
                // received from ADK4.0-generation devices
                is_adk4_gen_device = true
                Log.verbose { "ADK4.0 generation device" }
                return null
            }
        }
        Log.error("Unhandled GAIA message: $rx_msg")
        return null
    }

    private suspend fun v3(
        rx_msg: GaiaV3Message,
        match_response_id: Any?,
        match_notification_id: Any?,
    ): ByteArray? {
        val feature_id = rx_msg.command.featureId
        // PDU types as handled here: 0 is a command and is rejected, 1 is a notification, and 2
        // and 3 are responses, with 3 carrying an error.
        when (rx_msg.pdu_type.toInt()) {
            0 -> {
                Log.error("Can't receive PDU type COMMAND")
                return null
            }
            2,
            3,
                -> return v3_respond(rx_msg, match_response_id)
            1 -> {
                // An awaited notification is returned before its feature sees it, so
                // on_notification is not called for that packet.
                if (match_notification_id != null && rx_msg.command == match_notification_id) {
                    Log.verbose { "matched notification $match_notification_id: $rx_msg" }
                    return rx_msg.payload
                }
                // Notifications for ids with no installed feature count as unhandled and are only
                // logged.
                val handled = feature_dict[feature_id]?.on_notification(rx_msg) ?: false
                if (!handled) {
                    Log.error("Unprocessed GAIA notification: $rx_msg")
                }
                return null
            }
            else -> {
                Log.error("Unhandled GAIA message: $rx_msg")
                return null
            }
        }
    }

    /**
     * Find the corresponding feature module and run any custom
     * pre/post-processing on a response message
     */
    private fun v3_respond(
        rx_msg: GaiaV3Message,
        match_response_id: Any?,
    ): ByteArray? {
        // Matching uses vendor and command only, so the first pending request with that command
        // takes the reply.
        val pm = pending_messages.find { gm ->
            gm.vendor == rx_msg.vendor && gm.command == rx_msg.command
        }
        if (pm != null) {
            pending_messages.remove(pm)
            // Error responses throw only when they answer a pending message. An unmatched error
            // response is just logged below.
            if (rx_msg.pdu_type.toInt() == 3) {
                throw GaiaV3Error(
                    "Received an error GAIA message: $rx_msg",
                    rx_msg.errorCode,
                    rx_msg
                )
            }
            val feature_id = rx_msg.command.featureId
            val feature = feature_dict[feature_id]
            if (feature != null && !feature.on_pre_check_response(rx_msg)) {
                Log.error("Response pre-check failed for $rx_msg")
                // A failed pre-check returns null even when this was the awaited response. The
                // caller then keeps waiting and usually times out.
                return null
            }
            // The feature sees the response before the match test, so its handling runs even for
            // responses that an exchange returns.
            val handled = feature?.on_response(rx_msg) ?: false
            if (match_response_id != null && rx_msg.command == match_response_id) {
                Log.verbose { "matched response $match_response_id: $rx_msg" }
                return rx_msg.payload
            } else if (rx_msg.payload.isNotEmpty() && !handled) {
                Log.error("Unprocessed non-empty GAIA response: $rx_msg")
            }
            return null
        } else {
            Log.error("Received an unexpected GAIA message: $rx_msg")
            return null
        }
    }

    /**
     * Sent messages awaiting an acknowledgement or response. Entries are removed one per matching
     * reply, and reconnect or dispose clears the list.
     */
    internal val pending_messages = mutableListOf<GaiaMessage>()
    /**
     * Raw received packets not yet dispatched, oldest at index 0. Packets after a match stay here
     * for the next dispatch.
     */
    internal val pending_rx_data = mutableListOf<ByteArray>()
    private var waiting_for_connect = false // while set, waits last at least the connect timeout
    override var is_adk4_gen_device = false // false until an ADK4.0-generation device is detected
    /**
     * Installed features keyed by feature id, with the framework at 0. Responses and notifications
     * are routed here by the command's feature id.
     */
    private val feature_dict: MutableMap<Byte, GaiaV3Feature> = mutableMapOf()
}
