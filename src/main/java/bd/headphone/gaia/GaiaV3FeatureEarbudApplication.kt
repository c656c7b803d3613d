/*
 * Wraps the earbud feature of GAIA v3. Two suspend queries send requests through the shared gaia
 * connection and turn the reply bytes into readable text, while on_notification checks incoming
 * notifications from the same feature. The command constants and the notification constants reuse
 * the same id values. Primary-change notifications make gaia reconnect, and the
 * secondary-connection notification is only logged.
 */
package bd.headphone.gaia

import bx.logging.Log
import java.io.IOException

@OptIn(ExperimentalUnsignedTypes::class)
class GaiaV3FeatureEarbudApplication(private val gaia: Gaia, private val version: Byte) : GaiaV3Feature {
    companion object {
        const val GAIAv3_FEATURE_EARBUD_APPLICATION: Byte = 0x01

        private val GAIAv3_COMMAND_WHICH_EARBUD_IS_PRIMARY = GaiaV3Command(GAIAv3_FEATURE_EARBUD_APPLICATION, 0x00)
    }

    private val GAIAv3_COMMAND_GET_SECONDARY_SERIAL_NUMBER                  = GaiaV3Command(GAIAv3_FEATURE_EARBUD_APPLICATION, 0x01)
    private val GAIAv3_NOTIFICATION_PRIMARY_EARBUD_IS_ABOUT_TO_CHANGE       = GaiaV3Command(GAIAv3_FEATURE_EARBUD_APPLICATION, 0x00)
    private val GAIAv3_NOTIFICATION_PRIMARY_EARBUD_CHANGED                  = GaiaV3Command(GAIAv3_FEATURE_EARBUD_APPLICATION, 0x01)
    private val GAIAv3_NOTIFICATION_SECONDARY_EARBUD_CONNECTED_CHANGED      = GaiaV3Command(GAIAv3_FEATURE_EARBUD_APPLICATION, 0x02)

    override val wantsNotification: Boolean = true

    @Throws(IOException::class)
    suspend fun get_which_earbud_is_primary(): String {
        val req = GaiaV3Message(GAIAv3_COMMAND_WHICH_EARBUD_IS_PRIMARY, gaia.gaia_version)
        val res = gaia.exchange(req) ?: throw IOException("receive")
        // Only a first byte of 0x01 yields "Right", and every other value yields "Left".
        return if (res[0].toUByte() == 0x01u.toUByte()) "Right" else "Left"
    }

    suspend fun get_secondary_serial_number(): String? {
        return try {
            gaia.get_string_value(GAIAv3_COMMAND_GET_SECONDARY_SERIAL_NUMBER)
        } catch (err: GaiaV3Error) {
            // Only error codes 0x01 and 0x03 become placeholder strings, so any other GaiaV3Error
            // is rethrown to the caller.
            when(err.error_code) {
                0x01.toByte() -> "- (Not supported)" // 0x01 = error_code_not_supported
                0x03.toByte() -> "- (Secondary is not connected)"
                else -> throw err
            }
        }
    }

    override suspend fun on_notification(rx_msg: GaiaV3Message): Boolean {
        if (rx_msg.command == GAIAv3_NOTIFICATION_PRIMARY_EARBUD_IS_ABOUT_TO_CHANGE) {
            Log.dev { "[EVENT] EARBUD_IS_ABOUT_TO_CHANGE: ${hexify(rx_msg.payload)}" }
            Log.dev { "[EVENT] Handover expected, pausing OTA, disconnecting and reconnecting after 5s'" }
            // Schedules a reconnect with an argument of 5, matching the 5s in the log. No other
            // check can match this command, so the call ends by returning false.
            gaia.trigger_reconnect("[EVENT] Handover expected", 5)
        }

        if (rx_msg.command == GAIAv3_NOTIFICATION_PRIMARY_EARBUD_CHANGED) {
            val person = if (rx_msg.payload[0].toUByte() == 1u.toUByte()) "Right" else "Left"
            // Reconnects without the extra argument and also returns false. Only the
            // secondary-connected notification is reported as handled.
            gaia.trigger_reconnect("[EVENT] Primary Earbud changed to $person (handover)")
        }

        if (rx_msg.command == GAIAv3_NOTIFICATION_SECONDARY_EARBUD_CONNECTED_CHANGED) {
            // A payload byte of 1 means connected, and any other value is logged as disconnected.
            val connected = if (rx_msg.payload[0].toUByte() == 1u.toUByte()) "connected" else "disconnected"
            Log.info("[EVENT] Secondary earbud is $connected")
            return true
        }

        return false
    }
}
