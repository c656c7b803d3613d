/*
 * Encodes and parses GAIA frames at byte level: a v3 command with its error reply, a v1 response
 * that re-serialises to its own bytes, and frames the parser must reject with GaiaParseException.
 */
package bd.headphone.gaia

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GaiaMessageTest {

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun v3CommandWordCarriesFeaturePduAndCommand() {
        val request = GaiaV3Message(GaiaV3Command(64, 21), payload = bytes(0x10, 0))
        // The whole frame, header included, is compared byte for byte.
        assertArrayEquals(bytes(0xFF, 3, 0, 2, 0, 0x1D, 0x80, 0x15, 0x10, 0), request.toByteArray())

        // Parsing the error reply yields the request's command, the error PDU type and the error
        // code.
        val error = GaiaMessage.parse(bytes(0xFF, 3, 0, 1, 0, 0x1D, 0x81, 0x95, 5)) as GaiaV3Message
        assertEquals(GaiaV3Command(64, 21), error.command)
        assertEquals(GaiaV3Message.GAIAv3_PDU_TYPE_ERROR, error.pdu_type)
        assertEquals(5.toByte(), error.errorCode)
    }

    @Test
    fun v1ResponseStatusIsOutsideThePayloadAndRoundTrips() {
        val frame = bytes(0xFF, 1, 0, 4, 0, 0x0A, 0x83, 0, 0, 3, 0, 0)
        val message = GaiaMessage.parse(frame) as GaiaV1Message
        assertEquals(0x0300.toShort(), message.command)
        assertEquals(0.toByte(), message.errorCode)
        // Re-serialising the parsed message gives back the same frame.
        assertArrayEquals(frame, message.toByteArray())
    }

    @Test
    fun framesTheHostMustNotReceiveAreRefused() {
        // a v3 COMMAND PDU, a checksum flag, an unknown vendor
        listOf(
            bytes(0xFF, 3, 0, 0, 0, 0x1D, 0x80, 0x15),
            bytes(0xFF, 3, 1, 0, 0, 0x1D, 0x81, 0x15),
            bytes(0xFF, 3, 0, 0, 0x12, 0x34, 0x81, 0x15),
        ).forEach { frame -> assertThrows(GaiaParseException::class.java) { GaiaMessage.parse(frame) } }
    }
}
