/*
 * Encodes and decodes GAIA version 3 packets. Each packet has an 8-byte header (start byte,
 * version, flags, payload length, vendor and a packed command word) followed by the payload.
 * readPacket pulls one whole frame off a stream, parse turns such a frame into a message, and
 * toByteArray writes a message back in the same layout. Messages compare and hash by value,
 * including payload contents.
 */
package bd.headphone.gaia

import bd.utils.plus
import bd.utils.toHexString
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import okhttp3.internal.toHexString
import okio.ByteString.Companion.readByteString

class GaiaV3Message(
    override val command: GaiaV3Command,
    val gaia_version: Byte = 3,
    override val vendor: Short = 29,
    val pdu_type : Int = GAIAv3_PDU_TYPE_COMMAND,
    override val errorCode : Byte? = null,
    payload: Any? = null,
) : GaiaMessage() {

    /**
     * Turns the loosely typed constructor argument into bytes. A List must hold only Byte elements
     * or the cast throws, and null becomes an empty payload.
     */
    val payload : ByteArray = when(payload) {
        is Byte -> byteArrayOf(payload)
        is List<*> -> {
            ByteArray(
                size = payload.size,
                init = {
                    payload[it] as Byte
                }
            )
        }
        is ByteArray -> payload
        null -> byteArrayOf()
        else -> throw GaiaException("Incorrect payload $payload")
    }

    override fun toString(): String {
        val s_v = vendor.toHexString()
        val s_p = this.payload.toHexString()
        val s_fid = this.command.featureId.toHexString()
        val s_cid = this.command.commandId.toHexString()
        return "${this.javaClass.simpleName}(command=(fid)$s_fid:(cid)$s_cid,gaiaVersion=${this.gaia_version},vendor=$s_v,errorCode=${this.errorCode},payload=$s_p)"
    }

    /**
     * Sums the fields and the payload's content hash, so messages with equal payload bytes hash
     * alike.
     */
    override fun hashCode(): Int {
        var hash = this.command.hashCode() + this.gaia_version + this.vendor + this.pdu_type
        hash += this.errorCode ?: 0
        hash += this.payload.contentHashCode()
        return hash
    }

    /**
     * Compares the command by its feature and command ids rather than by the command object
     * itself.
     */
    override fun equals(other: Any?): Boolean = when(other) {
        is GaiaV3Message -> this.command.featureId == other.command.featureId &&
                this.command.commandId == other.command.commandId &&
                this.gaia_version == other.gaia_version &&
                this.vendor == other.vendor &&
                this.pdu_type == other.pdu_type &&
                this.errorCode == other.errorCode &&
                this.payload.contentEquals(other.payload)
        else -> false
    }

    override fun toByteArray(): ByteArray {
        val output = ByteBuffer.allocate(272)
        output.put(0xFF.toByte()) // Start byte
        output.put(this.gaia_version)
        output.put(0.toByte()) // Flags
        // The length goes into a single header byte, so payloads of 256 bytes or more are rejected
        // before anything is written for them.
        if (this.payload.size >= 256) {
            throw GaiaException("Payload too big")
        }
        output.put(this.payload.size.toByte())
        output.putShort(this.vendor)
        // Packs the feature id into bits 9 and up, the PDU type into bits 7–8 and the command id
        // into the low bits. For example, feature 1, response type 0b10 and command 3 give 0x200 |
        // 0x100 | 3 = 0x0303.
        var cmd = (command.featureId * 0x200) or (pdu_type shl 7) or command.commandId
        output.putShort(cmd.toShort())
        output.put(this.payload)
        // Copies only the bytes written so far, so the result is the 8 header bytes plus the
        // payload, not the whole allocated buffer.
        val ba = ByteArray(output.position())
        (output as Buffer).rewind()
        output.get(ba)
        return ba
    }

    companion object {
        // PDU types
        const val GAIAv3_PDU_TYPE_COMMAND = 0b00

        const val GAIAv3_PDU_TYPE_RESPONSE = 0b10

        const val GAIAv3_PDU_TYPE_NOTIFICATION = 0b01

        const val GAIAv3_PDU_TYPE_ERROR = 0b11


        // Errors
        const val GAIAv3_ERROR_FAILED_INSUFFICIENT_RESOURCES : Byte = 3

        private const val GAIAv3_ERROR_FEATURE_NOT_SUPPORTED = 0

        const val GAIAv3_ERROR_COMMAND_NOT_SUPPORTED :Byte= 1

        private const val GAIAv3_ERROR_FAILED_NOT_AUTHENTICATED = 2

        private const val GAIAv3_ERROR_AUTHENTICATING = 4

        private const val GAIAv3_ERROR_INVALID_PARAMETER = 5

        private const val GAIAv3_ERROR_INCORRECT_STATE = 6

        private const val GAIAv3_ERROR_IN_PROGRESS = 7

        /**
         * Reads one complete frame: the fixed 8-byte header, then exactly as many payload bytes as
         * header byte 3 gives. A wrong start byte or non-zero flags abort the read.
         */
        fun readPacket(stream: InputStream): ByteArray {
            val header = stream.readByteString(8)
            if(header[0] != 0xFF.toByte()) {
                throw IllegalStateException("not GAIA_START_BYTE at 0 in $header");
            }
            if (header[2] != 0.toByte()) {
                throw GaiaParseException("TODO support XOR flags")
            }
            // Header byte 3 holds the unsigned payload length
            return header + stream.readByteString(header[3].toUByte().toInt())
        }

        fun parse(ba: ByteArray): GaiaV3Message {
            if (ba[2].toInt() != 0x00) {
                throw GaiaParseException("TODO support XOR flags")
            }
            val gaiaVersion = ba[1]
            val vendor = ba.shortAt(4)
            // Bits 9..15: feature id, bits 0..6: command id
            val (featureId, commandId) = ba.shortAt(6).toUShort().toInt().let {
                Pair((it.shr(9) and 0x7F).toByte(), (it and 0x7F))
            }
            // Reads the same command word again, taking bits 7–8 as the PDU type. Thus 0x0303
            // decodes to feature 1, command 3 and type 2 (response).
            val pduType = (ba.shortAt(6).toUShort().toInt() shr 7 and 3)
            val len = ba[3].toUByte().toInt()
            var errorCode : Byte? = null
            // ERROR frames take their error code from the first payload byte, which also stays in
            // the payload. COMMAND frames are refused, notifications need at least one byte, and
            // responses may be empty.
            if (pduType == GAIAv3_PDU_TYPE_ERROR) {
                if (len < 1) {
                    throw GaiaParseException("response len < 1")
                }
                errorCode = ba[8]
            } else if (pduType == GAIAv3_PDU_TYPE_COMMAND) {
                throw GaiaParseException("Can't call from_response_byte_array on COMMAND PDU")
            } else if(pduType == GAIAv3_PDU_TYPE_NOTIFICATION) {
                if (len < 1) {
                    throw GaiaParseException("response len < 1")
                }
            }
            // Expects ba to hold at least 8 + len bytes, as a frame from readPacket does.
            val payload = ba.sliceArray(8 until 8 + len)
            return GaiaV3Message(GaiaV3Command.fromPair(Pair(featureId, commandId)), gaiaVersion, vendor, pduType, errorCode, payload)
        }
    }
}
