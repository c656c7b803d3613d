/*
 * Builds, frames, reads and parses GAIA version 1 packets: an 8-byte header (start byte 0xff,
 * version, flags, length, vendor short, command short), then an optional status byte and the
 * payload. readPacket pulls one whole frame off a stream, parse turns those bytes into a
 * GaiaV1Message, and toByteArray writes a message back in the same layout. A set bit 15 in the
 * command marks a response carrying a status byte. parse moves that byte into errorCode, and
 * toByteArray restores the bit and byte whenever errorCode is non-null.
 */
package bd.headphone.gaia

import bd.utils.plus
import bd.utils.toHexString
import okio.ByteString
import okio.ByteString.Companion.readByteString
import java.io.InputStream
import java.nio.ByteBuffer

class GaiaV1Message (
    override val command: Short,
    val gaiaVersion: Byte = 0x01,
    override val vendor: Short = 0x000A,
    override val errorCode: Byte? = null,
    payload: Any? = null
) : GaiaMessage() {
    companion object {
        const val STATUS_OK: Byte = 0x00
        const val GAIA_EVENT_VMUP_PACKET: Byte = 0x12

        const val GAIA_COMMAND_GET_API_VERSION: Short = 0x300
        const val GAIA_COMMAND_VM_UPGRADE_CONNECT: Short = 0x640
        const val GAIA_COMMAND_VM_UPGRADE_DISCONNECT: Short = 0x641
        const val GAIA_COMMAND_VM_UPGRADE_CONTROL: Short = 0x642
        const val GAIA_COMMAND_REGISTER_NOTIFICATION: Short = 0x4001
        const val GAIA_EVENT_NOTIFICATION: Short = 0x4003
        const val GAIA_EVENT_OLD_CSR_GREETING: Short = 0x1005

        const val GAIA_RESPONSE_MASK = 1 shl 15

        const val GAIA_STATUS_SUCCESS = 0
        const val GAIA_STATUS_NOT_SUPPORTED = 1
        const val GAIA_STATUS_NOT_AUTHENTICATED = 2
        const val GAIA_STATUS_INSUFFICIENT_RESOURCES = 3
        const val GAIA_STATUS_AUTHENTICATING = 4
        const val GAIA_STATUS_INVALID_PARAMETER = 5
        const val GAIA_STATUS_INCORRECT_STATE = 6
        const val GAIA_STATUS_IN_PROGRESS = 7

        /**
         * Null and any value outside 0..7 map to the unknown name.
         */
        internal fun Byte?.toV1ErrorCodeString(): String = when (this?.toInt()) {
            GAIA_STATUS_SUCCESS -> "GAIA_STATUS_SUCCESS"
            GAIA_STATUS_NOT_SUPPORTED -> "GAIA_STATUS_NOT_SUPPORTED"
            GAIA_STATUS_NOT_AUTHENTICATED -> "GAIA_STATUS_NOT_AUTHENTICATED"
            GAIA_STATUS_INSUFFICIENT_RESOURCES -> "GAIA_STATUS_INSUFFICIENT_RESOURCES"
            GAIA_STATUS_AUTHENTICATING -> "GAIA_STATUS_AUTHENTICATING"
            GAIA_STATUS_INVALID_PARAMETER -> "GAIA_STATUS_INVALID_PARAMETER"
            GAIA_STATUS_INCORRECT_STATE -> "GAIA_STATUS_INCORRECT_STATE"
            GAIA_STATUS_IN_PROGRESS -> "GAIA_STATUS_IN_PROGRESS"
            else -> "GAIA_STATUS_UNKNOWN_ID"
        }

        /**
         * Reads the header, then as many bytes as the unsigned length byte says, plus one when the
         * flags are nonzero, and returns header and body joined. For example, length 0x05 with
         * flags 0 gives a 13-byte frame.
         */
        fun readPacket(stream: InputStream): ByteArray {
            val header: ByteString = stream.readByteString(8)
            if (header[0] != 0xff.toByte()) {
                error("not GAIA_START_BYTE at 0 in $header")
            }
            // Any nonzero flags byte, whatever its bits, counts as exactly one trailing checksum
            // byte.
            val checksumOffset = header[2].toInt().countOneBits().let {
                if (it > 0) 1 else 0
            }

            return header + stream.readByteString((header[3].toInt() and 0xff) + checksumOffset)
        }

        fun parse(ba: ByteArray): GaiaV1Message {
            // Only frames with a zero flags byte are accepted, so no checksum byte is expected.
            if (ba[2] != 0.toByte()) throw GaiaParseException("TODO support XOR flags")

            val msgLength = ba[3].toInt() and 0xff

            if (msgLength < 1) throw GaiaParseException("response len < 1")

            val vendorId = ba.shortAt(4)

            val commandId = ba.shortAt(6).toInt()

            var errorCode: Byte? = null
            var payloadStart = 8

            // For example, command 0x8300 has bit 15 set, so byte 8 becomes errorCode, the payload
            // starts at 9 and the command becomes 0x0300.
            val actualCmd = if (commandId and GAIA_RESPONSE_MASK != 0) {
                errorCode = ba[8]
                payloadStart = 9
                commandId xor GAIA_RESPONSE_MASK
            } else commandId

            // The length byte counts everything after the 8-byte header, status byte included
            if (msgLength + 8 > ba.size) throw GaiaParseException("${msgLength + 8} > ${ba.size}")

            // The payload runs to the end of the array rather than to msgLength, so any extra
            // bytes after the frame stay in it.
            return GaiaV1Message(
                actualCmd.toShort(),
                ba[1],
                vendorId,
                errorCode,
                ba.slice(payloadStart until ba.size)
            )
        }
    }

    /**
     * A List is accepted only when every element is a Byte, which is what parse's slice passes.
     * Null gives an empty payload, and any other type throws.
     */
    val payload: ByteArray = when (payload) {
        is Byte -> byteArrayOf(payload)
        is ByteArray -> payload
        is List<*> -> ByteArray(payload.size) { payload[it] as Byte }
        null -> byteArrayOf()
        else -> throw GaiaException("Incorrect payload $payload")
    }

    override fun toString() = "GaiaV1Message(" +
            "command=${command.toHexString()}," +
            "gaiaVersion=${gaiaVersion.toInt()}," +
            "vendor=${vendor.toHexString()}," +
            "errorCode=${errorCode}," +
            "payload=${payload.toHexString()}" +
            ")"

    /**
     * Built from the same fields as equals, with content hashing of the payload, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = command + gaiaVersion + vendor
        result += errorCode.hashCode()
        result += payload.contentHashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GaiaV1Message) return false

        return command == other.command &&
            gaiaVersion == other.gaiaVersion &&
            vendor == other.vendor &&
            errorCode?.toInt() == other.errorCode?.toInt() &&
            payload.contentEquals(other.payload)
    }

    /**
     * The length byte counts the status byte when one is present. The 0x110-byte buffer fits the
     * header, status and up to 0xFF payload bytes, and the result is cut to the bytes written. For
     * example, a 2-byte payload with an errorCode gives length 3 and an 11-byte packet.
     */
    override fun toByteArray(): ByteArray {
        var payloadSize = payload.size
        var commandId = command.toInt()

        if (errorCode != null) {
            commandId = commandId or GAIA_RESPONSE_MASK
            payloadSize += 1
        }

        val packet = ByteBuffer.allocate(0x110)

        packet.put(0xff.toByte())        // Message start marker
        packet.put(gaiaVersion)
        // The flags byte is always written as zero, so no checksum follows.
        packet.put(0x00)
        if (payload.size > 0xFF) throw GaiaException("Payload too big")
        packet.put(payloadSize.toByte())
        packet.putShort(vendor)
        packet.putShort(commandId.toShort())
        errorCode?.let {
            packet.put(it)
        }
        packet.put(payload)

        return ByteArray(packet.position()).also {
            packet.rewind()
            packet.get(it)
        }
    }
}
