/*
 * Handles the DFU (feature 0x06) side of GAIAv3: it checks and claims upgrade responses and reacts
 * to upgrade notifications. An upgrade stop request with a non-zero first payload byte triggers a
 * warm reset, and every stop request triggers a reconnect through gaia. The companion object holds
 * the command and notification ids. It also has helpers that turn a GaiaV3Error whose received
 * message belongs to this feature into a readable string.
 */
package bd.headphone.gaia

import bd.utils.toHexString
import bx.logging.Log

class GaiaV3FeatureDfu(
    private val gaia: Gaia,
    private val version: Byte
) : GaiaV3Feature {
    companion object {
        const val GAIAv3_FEATURE_DFU: Byte = 0x06

        val GAIAv3_COMMAND_UPGRADE_CONNECT = GaiaV3Command(0x06.toByte(), 0x00)
        val GAIAv3_COMMAND_UPGRADE_DISCONNECT = GaiaV3Command(0x06.toByte(), 0x01)
        val GAIAv3_COMMAND_UPGRADE_CONTROL = GaiaV3Command(0x06.toByte(), 0x02)
        val GAIAv3_COMMAND_UPGRADE_GET_DATA_ENDPOINT = GaiaV3Command(0x06.toByte(), 0x03)
        val GAIAv3_COMMAND_UPGRADE_SET_DATA_ENDPOINT = GaiaV3Command(0x06.toByte(), 0x04)

        /**
         * Notification ids reuse the same feature and id pairs as CONNECT, DISCONNECT and CONTROL.
         * They are told apart only by arriving on the notification path.
         */
        val GAIAv3_NOTIFICATION_UPGRADE_DATA_INDICATION = GaiaV3Command(0x06.toByte(), 0x00)
        val GAIAv3_NOTIFICATION_UPGRADE_STOP_REQUEST = GaiaV3Command(0x06.toByte(), 0x01)
        const val GAIAv3_NOTIFICATION_UPGRADE_STOP_DISCONNECT_UPGRADE: Byte = 0x00
        const val GAIAv3_NOTIFICATION_UPGRADE_STOP_PAUSE_SENDING_DATA = 0x01
        val GAIAv3_NOTIFICATION_UPGRADE_START_REQUEST = GaiaV3Command(0x06.toByte(), 0x02)

        /**
         * Process [GaiaV3Error]'s fields and further exception data, to turn it into a nicer string.
         */
        fun Throwable.logMessage(): String {
            // A non-GaiaV3Error, or a GaiaV3Error whose message is not DFU, falls back to
            // toString().
            return when (val gaiaV3Error = this as? GaiaV3Error) {
                null -> this.toString()
                else -> gaiaV3Error.rx_msg.toDfuString() ?: this.toString()
            }
        }

        fun GaiaV3Message.toDfuString(): String? {
            if (command.featureId != GAIAv3_FEATURE_DFU) {
                return null
            }
            val commandId = command.commandId
            // The name is matched by commandId alone, because the feature was already checked
            // above.
            val name = when {
                commandId == GAIAv3_COMMAND_UPGRADE_CONNECT.commandId -> "GAIAv3_COMMAND_UPGRADE_CONNECT"
                commandId == GAIAv3_COMMAND_UPGRADE_DISCONNECT.commandId -> "GAIAv3_COMMAND_UPGRADE_DISCONNECT"
                commandId == GAIAv3_COMMAND_UPGRADE_CONTROL.commandId -> "GAIAv3_COMMAND_UPGRADE_CONTROL"
                commandId == GAIAv3_COMMAND_UPGRADE_GET_DATA_ENDPOINT.commandId -> "GAIAv3_COMMAND_UPGRADE_GET_DATA_ENDPOINT"
                commandId == GAIAv3_COMMAND_UPGRADE_SET_DATA_ENDPOINT.commandId -> "GAIAv3_COMMAND_UPGRADE_SET_DATA_ENDPOINT"
                else -> "UNKNOWN COMMAND ID"
            }
            // For example, an UPGRADE_CONTROL message with an error code gives
            // "GAIAv3_COMMAND_UPGRADE_CONTROL | <board error text> <= <message>". Without an error
            // code, the text between the separators is empty.
            val errorText = if(errorCode == null) "" else UpgradeV3Api.upgrade_board_error_to_str(errorCode.toInt())
            return "$name | $errorText <= ${this}"
        }
    }
    override val wantsNotification = true

    override fun on_pre_check_response(rx_msg: GaiaV3Message): Boolean {
        if (rx_msg.command == GAIAv3_COMMAND_UPGRADE_CONTROL) {
            // Only UPGRADE_CONTROL responses are checked, and their payload must be non-null and
            // non-empty. A non-zero first byte is the status and is reported in hex.
            if (rx_msg.payload!![0].toInt() != 0)
                throw GaiaException("GAIAv3_COMMAND_UPGRADE_CONTROL with non-0 status code: 0x" + rx_msg.payload[0].toHexString())
        }
        return true
    }

    /**
     * Reports true only for UPGRADE_CONTROL responses and false for every other response.
     */
    override fun on_response(rx_msg: GaiaV3Message): Boolean {
        if (rx_msg.command == GAIAv3_COMMAND_UPGRADE_CONTROL) {
            return true
        }
        return false
    }

    override suspend fun on_notification(
        rx_msg: GaiaV3Message
    ): Boolean {
        // Only stop requests are acted on. A zero first byte causes just the reconnect, while a
        // non-zero one resets first and then reconnects. This method returns false for every
        // notification.
        if (rx_msg.command == GAIAv3_NOTIFICATION_UPGRADE_STOP_REQUEST) {
            if (rx_msg.payload!![0].toInt() != 0) {
                Log.dev("\nGot UPGRADE_STOP_REQUEST(${rx_msg.payload[0]}), resetting the device as a workaround (TODO do it more gracefully with awaiting for NOTIFICATION_UPGRADE_STOP_REQUEST)...")
                doWarmResetAsync()
            }
            gaia.trigger_reconnect(
                "[EVENT] UPGRADE_STOP_REQUEST: ${rx_msg.payload[0]}",
                5
            )
        }
        return false
    }

    private suspend fun doWarmResetAsync() {
        // The flag is set on gaia before the payload-less warm reset message is sent.
        gaia.do_reconnect = true
        gaia.send(
            GaiaV3Message(
                command = GaiaV3FeatureFramework.GAIAv3_COMMAND_WARM_RESET,
                gaia_version = gaia.gaia_version
            )
        )
    }
}
