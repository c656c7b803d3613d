package bd.headphone.gaia

import bd.utils.loggedHere
import bd.utils.toHexString
import bx.logging.Log
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.io.forEachBlock
import kotlinx.coroutines.delay
import okhttp3.internal.toHexString

class UpgradeV3Client(
    val gaia: Gaia,
    private val api: UpgradeV3Api = UpgradeV3Api,
) {
    val gaia_version = gaia.gaia_version
    var do_reconnect: Boolean
        get() = gaia.do_reconnect
        set(value) {
            gaia.do_reconnect = value
        }

    var upgrade_lib_version: Int = 0
    var wait_for_data_start: Boolean = false

    val self = this@UpgradeV3Client

    companion object {
        const val DEFAULT_NOTIFICATION_TIMEOUT = 60
        const val UPGRADE_LIB_VERSION_ADK2X = 4
        const val UPGRADE_LIB_VERSION_ADK6_ADK4 = 3
        val UPGRADE_LIB_VERSIONS_SUPPORTED = listOf(
            UPGRADE_LIB_VERSION_ADK6_ADK4,
            UPGRADE_LIB_VERSION_ADK2X
        )
        // Timeouts for the slower upgrade phases
        const val OTA_START_TIMEOUT = 60
        const val OTA_VALIDATE_TIMEOUT = 300
        const val ABORT_CFM_TIMEOUT = 240
        // Max payload length in VMU packets
        const val MAX_VMU_PAYLOAD_LEN = 250
    }

    // -------------------------------------------------------------------------
    // Wait helpers
    // -------------------------------------------------------------------------
    suspend fun wait_for_vmu_notification(
        ev_vmu_type: Byte,
        timeout: Int = DEFAULT_NOTIFICATION_TIMEOUT
    ): ByteArray {
        // Raw bytes of incoming VMU data
        val raw = if (gaia.gaia_version >= 3) {
            gaia.dispatch_incoming_messages(
                match_notification_id = GaiaV3FeatureDfu.GAIAv3_NOTIFICATION_UPGRADE_DATA_INDICATION,
                timeout = timeout,
            ) as ByteArray?
        } else {
            // GAIAv1: the VMU packet is wrapped in a vendor event
            val msg = gaia.dispatch_incoming_messages(
                match_notification_id = 16387.toShort(),
                timeout = timeout,
            ) as ByteArray?

            if (msg == null || msg.size < 4) throw GaiaException("VMU Notification too short")
            if (msg[0] != 18.toByte()) throw GaiaException("VMU Notification invalid packet")

            msg.sliceArray(1 until msg.size)
        }


        if (raw == null || raw.size < 3) {
            throw GaiaException("VMU Notification is too short: ${raw?.toHexString()}")
        }

        // 0 : msg.vendor_payload.vm_upgrade_packet_t.pkt_type
        // 1: msg.vendor_payload.vm_upgrade_packet_t.len
        // 3: msg.vendor_payload.vm_upgrade_packet_t.payload[0]
        val payload_len = shortAt(raw, 1).toInt()

        if (payload_len != raw.size - 3) {
            throw GaiaException("VMU Notification invalid payload len ${payload_len}${raw.size - 3}")
        }

        val vmu_type = raw.first()

        if (vmu_type == ev_vmu_type) {
            // This is the expected notification. Just return the payload
            return raw.sliceArray(3 until raw.size)
        }

        if (vmu_type != 17.toByte()) {
            // TODO: handle the case if the notification type is different to what's expected
            //  and it isn't an error indication. Probably log the message, then continue
            //  waiting for the expected notification.
            throw GaiaException("VMU Notification invalid type 0x${raw[0].toHexString()}${ev_vmu_type.toHexString()}")
        }

        //        typedef struct
        //        {
        //            uint8 pkt_type;
        //            uint16 len;
        //            UpgradeError error;
        //        } VMU_UPGRADE_ERROR_IND_T;
        val error = shortAt(raw, 3)

        when (error) {
            29.toShort() -> {
                gaia.do_warm_reset_async()
                gaia.trigger_reconnect("Board error: ${api.upgrade_board_error_to_str(error.toInt())}")
            }

            else -> throw VMUpgradeBoardError(error.toInt())
        }
    }

    suspend fun device_disconnect() {
        gaia.device_disconnect()
    }

    suspend fun device_reconnect(soft: Boolean = true) {
        // Optionally reconnect the link, then reset the transport parameters
        // of the device.
        loggedHere("device_reconnect") {
            if (!soft)
                gaia.device_reconnect()

            self.wait_for_data_start = false

            // if gaia version < 3 then just send legacy command
            if (gaia.gaia_version < 3) {
                gaia.send_no_rx(
                    GaiaV1Message(
                        command = 16385.toShort(),
                        payload = 18.toByte(),
                    )
                )
            } else {
                // otherwise set and query the transport parameters
                gaia.exchange(
                    GaiaV3Message(
                        command = GaiaV3FeatureFramework.GAIAv3_COMMAND_SET_TRANSPORT_PARAMETER,
                        gaia_version = gaia.gaia_version,
                        payload = byteArrayOf(
                            //                              /* ID of the transport */
                            7,

                            //                               ParameterType transportInfoId;
                            *4 .toInt().toByteArray(),
                        )
                    )
                )

                gaia.send_no_rx(
                    GaiaV3Message(
                        GaiaV3FeatureFramework.GAIAv3_COMMAND_SET_TRANSPORT_PARAMETER,
                        self.gaia_version,
                        payload = byteArrayOf(
                            1,
                            *0xFF.toByteArray()
                        )
                    )
                )
                gaia.send_no_rx(
                    GaiaV3Message(
                        GaiaV3FeatureFramework.GAIAv3_COMMAND_GET_TRANSPORT_INFORMATION,
                        self.gaia_version,
                        payload = 4.toByte()
                    )
                )
                gaia.send_no_rx(
                    GaiaV3Message(
                        GaiaV3FeatureFramework.GAIAv3_COMMAND_GET_TRANSPORT_INFORMATION,
                        self.gaia_version,
                        payload = 3.toByte()
                    )
                )
            }
        }
    }

    // -------------------------------------------------------------------------
    // Device commands
    // -------------------------------------------------------------------------

    suspend fun upgrade_connect() {
        // send upgradeConnect
        if (self.gaia_version >= 3) {
            gaia.send(
                GaiaV3Message(
                    GaiaV3FeatureDfu.GAIAv3_COMMAND_UPGRADE_CONNECT,
                    self.gaia_version.toByte(),
                )
            )
        } else {
            gaia.send(
                GaiaV1Message(
                    command = 1600.toShort(),
                )
            )
        }
    }

    fun vmu_message_serialized(
        vmu_command: Byte,
        vmu_payload: ByteArray? = null
    ): ByteArray {
        return ByteBuffer.allocate(3 + (vmu_payload?.size ?: 0)).apply {
            put(vmu_command)
            putShort((vmu_payload?.size ?: 0).toShort())

            if (vmu_payload != null) {
                put(vmu_payload)
            }
        }.toByteArray()
    }

    fun vmu_control_message(
        vmu_command: Byte,
        vmu_payload: ByteArray? = null,
    ): GaiaMessage = vmu_message_serialized(
        vmu_command,
        vmu_payload,
    ).let {
        if (self.gaia_version >= 3) {
            GaiaV3Message(
                GaiaV3FeatureDfu.GAIAv3_COMMAND_UPGRADE_CONTROL,
                self.gaia_version.toByte(),
                payload = it,
            )
        } else {
            GaiaV1Message(
                command = 1602.toShort(),
                payload = it,
            )
        }
    }

    fun generate_sync_id(file: File): Int {
        val md = MessageDigest.getInstance("MD5")
        file.forEachBlock { buffer, bytesRead -> md.update(buffer, 0, bytesRead) }
        return md.digest().toHexString().takeLast(8).toBigInteger(16).toInt()
    }

    /**
     * Perform data synchronisation and upgrade library version check
     * with the device.
     *
     * @param sync_id message identifier used to keep request and response
     *  in synch with each other.
     *
     * @return resume point , depending on the resume point returned by
     *  the upgrade library the host shall act accordingly.
     */
    suspend fun upgrade_sync(sync_id: Int): Byte {
        gaia.send(
            self.vmu_control_message(
                vmu_command = 19,
                vmu_payload = sync_id.toByteArray(),
            )
        )
        // Handle response
        val raw_bytes = self.wait_for_vmu_notification(20)
        var byte_offset = 0

        val resume_point = raw_bytes[byte_offset++]
        val sync_id2 = intAt(raw_bytes, byte_offset)
        byte_offset += 4
        val upgrade_lib_version = raw_bytes[byte_offset++].toInt()

        // Save the upgrade library version for later use, the later
        // phases of the upgrade depend on it.
        self.upgrade_lib_version = upgrade_lib_version
        Log.verbose { "Device upgrade lib version: $upgrade_lib_version" }
        if (sync_id2 != sync_id ||
            !UPGRADE_LIB_VERSIONS_SUPPORTED.contains(upgrade_lib_version)
        ) {
            // TODO: need to handle this error
            throw GaiaException(
                "Invalid/unsupported UPGRADE_HOST_SYNC_CFM response: " +
                        "resume_point=$resume_point/${api.resume_point_to_str(resume_point.toInt())} " +
                        "sync_id ${sync_id2.toHexString()}!=${sync_id.toHexString()} " +
                        "upgrade_lib_version=$upgrade_lib_version | ${hexify(raw_bytes)}"
            )
        }

        return resume_point
    }

    /**
     * Perform start up phase
     */
    suspend fun upgrade_start() {
        gaia.send(self.vmu_control_message(1))

        // Handle response
        val raw_bytes = self.wait_for_vmu_notification(2)
        var byte_offset = 0

        val status = raw_bytes[byte_offset++]

        // a non-zero status means an error
        if (status != 0.toByte()) {
            throw Exception("Non-OK status at UPGRADE_HOST_START_CFM: ${status.toHexString()}")
        }

        // read 16-bit integer
        val battery_level = shortAt(raw_bytes, byte_offset)
        // log battery level
        Log.verbose { "battery_level_unused = ${battery_level.toHexString()}" }
    }

    /**
     * Send the first command in the VMU data transfer phase.
     *
     * This must be called after successful upgrade_sync and upgrade_start.
     */
    suspend fun upgrade_start_data() {
        self.wait_for_data_start = true
        gaia.send(self.vmu_control_message(21))
    }

    /**
     * Wait for response REQ from data to use in data transfer phase of
     * upgrade. This fairly minimal as the host has to reply to this
     * request as soon as possible.
     */
    suspend fun upgrade_wait_for_next_data_chunk_req(): Pair<Int, Int> {
        val timeout =
            // Allow a longer wait for the first data request after the data start.
            if (self.wait_for_data_start)
                OTA_START_TIMEOUT
            else
                20

        val raw_bytes = self.wait_for_vmu_notification(
            3,
            timeout = timeout,
        )

        // reset the wait data start flag
        self.wait_for_data_start = false

        var byte_offset = 0
        val data_len = intAt(raw_bytes, byte_offset)
        byte_offset += 4
        val data_offset = intAt(raw_bytes, byte_offset)

        Log.verbose { "Device requests data len=$data_len off=$data_offset" }

        return Pair(data_len, data_offset)
    }

    /**
     * After handling resp event send resp to device.
     *
     * @param chunk next chunk of data to be sent to device
     * @param is_last_chunk if this is last data chunk
     */
    suspend fun upgrade_send_data_chunk_resp(chunk: ByteArray, is_last_chunk: Byte) {
        gaia.exchange(
            self.vmu_control_message(
                4,
                byteArrayOf(is_last_chunk) + chunk,
            )
        )
    }

    /**
     * Request the device to confirm the validation of the framework
     * with the data sent to it. This waits that a validation indicating
     * notification is received.
     *
     * @param sync_id message identifier used to keep request and response
     *  in synch with each other.
     */
    suspend fun upgrade_request_and_wait_data_validation(sync_id: Int) {
        gaia.send(
            self.vmu_control_message(
                vmu_command = 22,
                // Only the ADK2X upgrade library gets the sync_id in this request.
                vmu_payload =
                    if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK2X)
                        sync_id.toByteArray()
                    else
                        null,
            )
        )
        self.wait_for_vmu_notification(
            ev_vmu_type = 11,
            timeout = OTA_VALIDATE_TIMEOUT,
        )
    }

    /**
     * Confirm the completed data transfer to the device.
     */
    suspend fun upgrade_send_data_confirmation_and_restart() {
        if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK6_ADK4) {
            gaia.send(
                self.vmu_control_message(
                    12,
                    byteArrayOf(),
                )
            )
        } else if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK2X) {
            gaia.send(
                self.vmu_control_message(
                    12,
                    byteArrayOf(),
                )
            )
        }
    }

    /**
     * Wait until the device has rebooted.
     */
    suspend fun upgrade_wait_for_device_to_reboot() {
        self.wait_for_vmu_notification(ev_vmu_type = -1)
    }

    /**
     * Commit the upgrade on the device, wait for its completion and
     * disconnect the upgrade session.
     */
    suspend fun upgrade_send_commit_confirmation_and_disconnect() {
        if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK6_ADK4) {
            gaia.send(
                self.vmu_control_message(
                    14,
                    byteArrayOf(),
                )
            )

            // ADK4 gen devices skip the commit confirmation
            if (!gaia.is_adk4_gen_device) {
                self.wait_for_vmu_notification(15)

                gaia.send(
                    self.vmu_control_message(
                        16,
                        byteArrayOf(),
                    )
                )
            }
        }

        if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK2X) {
            gaia.send(
                self.vmu_control_message(
                    14,
                    byteArrayOf(),
                )
            )
            self.wait_for_vmu_notification(15)
            gaia.send(
                self.vmu_control_message(
                    16,
                    byteArrayOf(),
                )
            )
        }

        Log.info("wait_for_vmu_notification")
        self.wait_for_vmu_notification(
            ev_vmu_type = 18,
        )

        // Disconnect the upgrade session
        if (self.gaia_version < 3)
            gaia.exchange(
                GaiaV1Message(command = 1601.toShort())
            )
        else
            gaia.exchange(
                GaiaV3Message(
                    GaiaV3FeatureDfu.GAIAv3_COMMAND_UPGRADE_DISCONNECT,
                    self.gaia_version.toByte(),
                )
            )
    }

    // -------------------------------------------------------------------------
    // Abort logic
    // -------------------------------------------------------------------------
    suspend fun upgrade_send_abort_sync() {
        // Request the upgrade abort procedure
        gaia.exchange(
            self.vmu_control_message(
                7,
            )
        )

        if (self.upgrade_lib_version == UPGRADE_LIB_VERSION_ADK2X) {
            self.wait_for_vmu_notification(
                ev_vmu_type = 8,
                timeout = ABORT_CFM_TIMEOUT,
            )
        } else {
            // Other library versions send no abort confirmation,
            // so just wait a short time.
            delay(250)
        }
    }

    suspend fun upgrade_send_abort_sync_reconnect_with_error(error: String): Nothing {
        Log.info("Sending ABORT_REQ because of $error")
        self.upgrade_send_abort_sync()
        gaia.trigger_reconnect(error)
    }

    suspend fun verify_fw_version() {
        if (gaia.is_tws_device) {
            gaia.check_tws_fw_versions_match {
                self.upgrade_send_abort_sync()
            }
        }
    }
}
