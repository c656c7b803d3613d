/*
 * Sends BHP requests as GAIAv3 messages under feature 64 and decodes the replies as protobuf
 * BeyerMessage. _bhp_exchange wraps a request that carries only a chunk id, calls gaia.exchange
 * and parses the reply bytes. The two read methods are thin calls to it with fixed command ids.
 * Error results are rejected in on_pre_check_response, which parses the same payload format.
 */
package bd.headphone.gaia

import bd.headphone.bhp.BeyerMessage
import bx.logging.Log
import com.cyrefen.proto.BhpProtos

class GaiaV3FeatureBHP(
    private val gaia: Gaia,
    private val version: Byte
) : GaiaV3Feature {
    companion object {
        const val GAIAv3_FEATURE_BHP: Byte = 64
    }

    override var wantsNotification = false
        private set

    /**
     * Only a result that is present and not OK throws, as a BHPErrorException carrying that
     * result; a message without a result passes. A payload that fails to parse throws from the
     * parser.
     */
    override fun on_pre_check_response(rx_msg: GaiaV3Message): Boolean {
        val rx_pb_msg = BhpProtos.BeyerMessage.parser().parseFrom(rx_msg.payload)
        return if (rx_pb_msg.hasResult() && rx_pb_msg.result != BhpProtos.BeyerMessage.Result.OK) {
            throw BHPErrorException(rx_pb_msg.result)
        }
        else {
            true
        }
    }

    suspend fun _bhp_exchange(
        bhp_command_id: Int,
        chunk_id_read: Int? = null
    ) : BhpProtos.BeyerMessage {
        Log.dev { "_bhp_exchange" }
        // A null chunk_id_read becomes 0, so callers passing 0 get the same request.
        val tx_pb_msg = BeyerMessage { chunkIdRead = chunk_id_read ?: 0 }
        val tx_gaia_msg = GaiaV3Message(
            command = GaiaV3Command(GAIAv3_FEATURE_BHP, bhp_command_id),
            gaia_version = gaia.gaia_version,
            payload = tx_pb_msg.toByteArray()
        )
        val rx_resp = gaia.exchange(tx_gaia_msg)
        // If parsing fails, the caught parser exception is rethrown as it is, not wrapped in a
        // BHPErrorException.
        val rx_pb_msg = runCatching { BhpProtos.BeyerMessage.parser().parseFrom(rx_resp) }
        return rx_pb_msg.getOrNull()
            ?: throw (rx_pb_msg.exceptionOrNull() ?: BHPErrorException(BhpProtos.BeyerMessage.Result.GENERIC_ERROR))
    }

    suspend fun read_version_info(): BhpProtos.BeyerMessage {
        // Command id 0 with chunk 0.
        return _bhp_exchange(0, 0)
    }

    suspend fun read_status(): BhpProtos.BeyerMessage {
        // Command id 21 with chunk 0.
        return _bhp_exchange(21, 0)
    }
}
