/*
 * Base type for GAIA messages; parse checks the sync byte at index 0, then chooses the V1 or V3
 * parser from the version byte at index 1 and the big-endian vendor short at index 4.
 */
package bd.headphone.gaia

sealed class GaiaMessage {

    abstract val command: Any
    abstract val vendor: Short
    abstract val errorCode: Byte?

    /** Render instance to byte array */
    abstract fun toByteArray(): ByteArray

    /**
     * Renders the message again on every read.
     */
    val bytes get() = toByteArray()

    companion object {
        const val GAIA_START_BYTE: Byte = -1
        const val VENDOR_GAIAv1: Short = 10
        const val VENDOR_GS: Short = 0x0b
        const val VENDOR_GAIAv3_plus: Short = 29
        const val VENDOR_BHP: Short = 0x2E50

        const val GAIA_FLAGS_NONE: Byte = 0x0
        const val GAIAv1: Byte = 1
        const val GAIAv3: Byte = 3
        const val GAIAv4: Byte = 4

        fun parse(ba: ByteArray): GaiaMessage = when {
            ba[0] != GAIA_START_BYTE -> throw GaiaParseException("Incorrect sync byte ${hexify(ba)}")
            // V1 wins if either the vendor or the version matches, so version 1 with any vendor
            // goes to the V1 parser.
            ba.shortAt(4) == VENDOR_GAIAv1 || ba[1] == GAIAv1 -> GaiaV1Message.parse(ba)
            (ba.shortAt(4) == VENDOR_GAIAv3_plus || ba.shortAt(4) == VENDOR_GS) && (ba[1] == GAIAv3 || ba[1] == GAIAv4) -> GaiaV3Message.parse(ba)
            else -> throw GaiaParseException("Unexpected GAIA version ${ba[1]} or vendor ${hexify(ba.shortAt(4))}: ${hexify(ba)}")
        }
    }
}
