package bd.headphone.bhp

import bd.headphone.gaia.BHPErrorException
import bd.headphone.gaia.GaiaData
import bd.headphone.gaia.GaiaV3Command
import bd.headphone.gaia.GaiaV3FeatureBHP
import bd.headphone.gaia.GaiaV3Message
import com.cyrefen.proto.BhpProtos.BeyerMessage
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command
import java.io.IOException

/**
 * Sends one BHP command (GAIA v3 feature 64, command id = Command number) and parses the reply.
 */
class BhpInteractor(private val gaia: GaiaData) {

    /**
     * A non-OK result, which the gaia layer throws as BHPErrorException, comes back as a packet
     * carrying that result, so BhpInteractions can map it.
     */
    suspend fun send(address: String, command: Command, message: BeyerMessage = BeyerMessage()): BhpPacket {
        // The link is set up before any exchange.
        gaia.ensureConnected(address)
        val request = GaiaV3Message(
            command = GaiaV3Command(GaiaV3FeatureBHP.GAIAv3_FEATURE_BHP, command.number),
            gaia_version = gaia.gaia.gaia_version,
            payload = message.toByteArray(),
        )
        val payload = try {
            // A null reply counts as a failure, not as an empty message.
            gaia.gaia.exchange(request) ?: throw IOException("no reply to $command")
        } catch (e: BHPErrorException) {
            // An error reply returns here, before lastAddress is touched.
            return BhpPacket(BeyerMessage { result = e.result })
        }
        // This is set only after a reply has arrived.
        lastAddress = address
        return BhpPacket(BeyerMessage.parseFrom(payload))
    }

    suspend fun disconnect() = gaia.disconnectDevice()

    companion object {
        /**
         * The last headphone that answered a BHP command, whichever interactor sent it.
         */
        @Volatile
        var lastAddress: String? = null
            private set
    }
}
