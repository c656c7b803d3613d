/*
 * Implements the GAIA v3 framework feature on top of a Gaia connection. init() asks the device for
 * its supported features, caches them as a feature-id to version map, and records the framework's
 * own version; features must not be read before init(), since it is lateinit. Transport parameter
 * responses are logged, and a protocol version reply overwrites the shared gaia_version on the
 * Gaia instance, which every later message built here uses. The remaining helpers send single
 * framework commands through Gaia's exchange and string getters.
 */
package bd.headphone.gaia

import bd.utils.toInt32
import bx.logging.Log
import java.io.IOException

class GaiaV3FeatureFramework(private val gaia: Gaia) : GaiaV3Feature {

    /**
     * Maps each advertised feature id to its version byte; reading it before init() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var features: Map<Byte, Byte>
        private set

    var version: GaiaUint8 = 0
        private set

    /**
     * Once features is set, it returns the cached map without another device round trip.
     */
    private suspend fun loadFeatures(): Map<Byte, Byte> {
        if (this::features.isInitialized) {
            return features
        }

        // A null reply from exchange is turned into an IOException.
        val getSupportedFeaturesResp = gaia
                .exchange(
                        GaiaV3Message(
                                GAIAv3_COMMAND_GET_SUPPORTED_FEATURES,
                                gaia.gaia_version
                        )
                ) ?: throw IOException("receive")
        // The first reply byte is a "more" flag; any nonzero value means the list continues in a
        // further reply, which this code rejects.
        if (getSupportedFeaturesResp[0] != 0.toByte()) {
            // TODO: Feature "more" option
            throw GaiaException("GAIA Features \"more\" option is not supported yet")
        }

        // After the flag, bytes are read as id/version pairs: a reply of [0, 0x00, 0x03, 0x05,
        // 0x01] yields {0x00 to 0x03, 0x05 to 0x01}. A trailing odd byte is dropped because
        // partial windows are off, and a repeated id keeps its last version.
        features = getSupportedFeaturesResp
                .drop(1)
                .windowed(2, 2, false)
                .associate { it.first() to it.last() }
        Log.verbose { "GAIA Features: ${features.keys}" }

        return features
    }

    suspend fun init() {
        features = loadFeatures()

        // The framework feature's own version comes from its entry in the map; if the device does
        // not list it, init fails even though features is already filled.
        version = (features[GAIAv3_FEATURE_FRAMEWORK]
                ?: throw GaiaException("GAIAv3_FEATURE_FRAMEWORK is not advertised by the GAIA device"))
    }

    override val wantsNotification = true

    /**
     * Returns true only for the two transport commands it handles, and false for everything else.
     */
    override fun on_response(rx_msg: GaiaV3Message): Boolean {
        when (rx_msg.command) {
            GAIAv3_COMMAND_SET_TRANSPORT_PARAMETER, GAIAv3_COMMAND_GET_TRANSPORT_INFORMATION -> {
                // The payload is one parameter id byte followed by a four-byte integer value at
                // indices 1 to 4.
                val param = rx_msg.payload[0]
                val value = rx_msg.payload[1..4].toInt32()
                // Names are only for the log line; an id not listed here prints as null.
                val params = mapOf(
                        GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_PROTOCOL_VERSION.toByte() to "PROTOCOL_VERSION",
                        GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_MAX_TX_PKT_SIZE to "MAX_UPSTREAM_PKT_SIZE",
                        GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_OPT_RX_PKT_SIZE to "OPT_DOWNSTREAM_PKT_SIZE",
                        GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_MAX_RX_PKT_SIZE to "MAX_DOWNSTREAM_PKT_SIZE"
                )
                Log.verbose { "[RESP] Transport parameter ${params[param]}: $value" }
                // The protocol version constant is an Int, so it is converted before comparing
                // with the payload byte.
                if (param == GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_PROTOCOL_VERSION.toByte()) {
                    // Only the low byte of the value is kept, and it becomes the version stamped
                    // on later messages.
                    gaia.gaia_version = value.toByte()
                }
            }
            else -> return false
        }
        return true
    }

    override suspend fun on_notification(rx_msg: GaiaV3Message): Boolean {
        when (rx_msg.command) {
            // The first payload byte is logged as the charger connection flag.
            GAIAv3_CHARGER_STATUS_NOTIFICATION -> Log.verbose { "[EVENT] Charger is connected = ${rx_msg.payload[0].toInt()}" }
            else -> return false
        }
        return true
    }

    suspend fun get_primary_serial_number(): String? {
        return gaia.get_string_value(GAIAv3_COMMAND_GET_SERIAL_NUMBER)
    }

    suspend fun get_variant(): String? {
        return gaia.get_string_value(GAIAv3_COMMAND_GET_VARIANT)
    }

    suspend fun get_fw_version(): String? {
        return gaia.get_string_value(GAIAv3_COMMAND_GET_APPLICATION_VERSION)
    }

    /**
     * Sends the feature index as the payload and returns the raw reply, or null if exchange gives
     * none.
     */
    suspend fun register_for_notifications(feature_ix: GaiaUint8): ByteArray? {
        return gaia.exchange(
                GaiaV3Message(
                        GAIAv3_COMMAND_REGISTER_NOTIFICATION,
                        gaia.gaia_version,
                        payload = feature_ix
                )
        )
    }

    companion object {
        const val GAIAv3_FEATURE_FRAMEWORK = 0x00.toByte()

        /** List supported features  */
        val GAIAv3_COMMAND_GET_SUPPORTED_FEATURES = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x01)
        val GAIAv3_COMMAND_GET_SUPPORTED_FEATURES_NEXT = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x02)

        /** Read Serial Number 1  */
        val GAIAv3_COMMAND_GET_SERIAL_NUMBER = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x03)

        /** Read device variant  */
        val GAIAv3_COMMAND_GET_VARIANT = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x04)

        /** Read application version string  */
        val GAIAv3_COMMAND_GET_APPLICATION_VERSION = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x05)

        /** Request warm reset  */
        val GAIAv3_COMMAND_WARM_RESET = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x06)

        /** Register for notifications  */
        val GAIAv3_COMMAND_REGISTER_NOTIFICATION = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x07)

        /** Cancel registration for notifications  */
        val GAIAv3_COMMAND_UNREGISTER_NOTIFICATION = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x08)

        /** Setup file system data transfer  */
        val GAIAv3_COMMAND_DATA_TRANSFER_SETUP = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x09)

        /** Send file system data transfer  */
        val GAIAv3_COMMAND_DATA_TRANSFER_GET = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0A)

        /** Receive file system data transfer  */
        val GAIAv3_COMMAND_DATA_TRANSFER_SET = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0B)

        /** Transport Information  */
        val GAIAv3_COMMAND_GET_TRANSPORT_INFORMATION = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0C)
        /**
         * The parameter ids below mix Byte and Int types, so Int ones need toByte() before being
         * compared with payload bytes.
         */
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_MAX_TX_PKT_SIZE = 0x01.toByte()
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_OPT_TX_PKT_SIZE = 0x02.toByte()
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_MAX_RX_PKT_SIZE = 0x03.toByte()
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_OPT_RX_PKT_SIZE = 0x04.toByte()
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_FLOW_CTRL_D2H = 0x05
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_FLOW_CTRL_H2D = 0x06
        const val GAIAv3_PARAM_GET_TRANSPORT_INFORMATION_PROTOCOL_VERSION = 0x07

        /** Set Transport Parameter  */
        val GAIAv3_COMMAND_SET_TRANSPORT_PARAMETER = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0D)
        const val GAIAv3_PARAM_SET_TRANSPORT_PARAMETER_MAX_TX_PKT_SIZE = 0x01.toByte()
        const val GAIAv3_PARAM_SET_TRANSPORT_PARAMETER_OPT_TX_PKT_SIZE = 0x02
        const val GAIAv3_PARAM_SET_TRANSPORT_PARAMETER_FLOW_CTRL_D2H = 0x05
        const val GAIAv3_PARAM_SET_TRANSPORT_PARAMETER_PROTOCOL_VERSION = 0x07.toByte()

        /** Get User Feature State  */
        val GAIAv3_COMMAND_GET_USER_FEATURE = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0E)
        val GAIAv3_COMMAND_GET_USER_FEATURE_NEXT = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x0F)

        /** Charger status notification  */
        val GAIAv3_CHARGER_STATUS_NOTIFICATION = GaiaV3Command(GAIAv3_FEATURE_FRAMEWORK, 0x00)
    }
}
