// Stand-in for the real headphone's upgrade library (GAIA v3 feature 6, DFU), which cannot be had on
// this machine: it answers the VMU packets that UpgradeV3Client sends (sync, start, data requests,
// validation, transfer complete with a reboot that drops the link, commit, abort), keeps the image
// it was sent, and once rebooted reports the image's version as the headphone's firmware. The image
// format is this stand-in's own: see image().
package stubs.headphone

import com.cyrefen.proto.BhpProtos.TrueWirelessChannel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

class StandInDfu(private val headphone: StandInHeadphone) {
    /**
     * 3 (ADK6/ADK4, as the default qcc5141 has) or 4 (ADK2X, which validates with the sync id and
     * confirms an abort: the app may then send two aborts and race for the one confirmation).
     */
    @Volatile var libVersion = 3
    /** How many bytes one DATA_BYTES_REQ asks for. */
    @Volatile var chunkSize = 1000
    /** How long it takes to store one DATA packet. */
    @Volatile var dataMillis = 0L
    /** The resume point reported at sync: 0 data transfer, 1 validation, 2 transfer complete, 3 post reboot. */
    @Volatile var resumePoint = 0; private set
    /** The image received so far (all of it once the transfer is complete). */
    val image: ByteArray get() = synchronized(this) { received.toByteArray() }
    /** The image the headphone rebooted into. */
    @Volatile var installed: ByteArray? = null; private set
    /** Everything the app sent, by VMU packet type, in order. */
    val log = CopyOnWriteArrayList<Int>()
    @Volatile var aborts = 0; private set
    @Volatile var reboots = 0; private set

    private var syncId = ByteArray(4)
    private val received = ByteArrayOutputStream()
    private var requested = 0
    private var fail: Pair<Int, Int>? = null

    /** The next VMU packet of [type] is answered by ERRORWARN_IND with [code] (e.g. 0x21 battery low). */
    fun failOn(type: Int, code: Int) = synchronized(this) { fail = type to code }

    /** The answer to DFU command [cmd]: the response, and the notification it leads to after it. */
    @Synchronized
    internal fun answer(cmd: Int, body: ByteArray, ok: (ByteArray) -> ByteArray, err: (Int) -> ByteArray): ByteArray? = when (cmd) {
        0, 1, 4 -> ok(byteArrayOf())
        3 -> ok(byteArrayOf(0))
        2 -> body.getOrNull(0)?.toInt()?.let { type ->
            log += type
            val data = body.copyOfRange(3, body.size)
            val reply = fail?.takeIf { it.first == type }?.let { (_, code) -> fail = null; vmu(0x11, code.u16()) } ?: control(type, data)
            when {
                reply === REBOOT -> { reboot(); null }
                reply === REJECT -> err(5)
                else -> ok(byteArrayOf(0)) + (reply ?: byteArrayOf())
            }
        } ?: err(5)
        else -> err(1)
    }

    private fun control(type: Int, data: ByteArray): ByteArray? = when (type) {
        0x13 -> { // SYNC_REQ: a new sync id means a new image
            if (!data.contentEquals(syncId)) { syncId = data; restart() }
            vmu(0x14, byteArrayOf(resumePoint.toByte()) + syncId + libVersion.toByte())
        }
        0x01 -> vmu(0x02, byteArrayOf(0) + 80.u16()) // START_CFM, status OK, battery
        0x15 -> nextRequest(offset = received.size()) // START_DATA_REQ
        0x04 -> if (requested == 0) REJECT else { // DATA: [last, bytes]; none is asked for after an abort
            Thread.sleep(dataMillis)
            received.write(data, 1, data.size - 1)
            when {
                received.size() < requested -> null
                received.size() < total() -> nextRequest(offset = 0)
                else -> null.also { resumePoint = 1 }
            }
        }
        0x16 -> vmu(0x0B, byteArrayOf()).also { resumePoint = 2 } // IS_CSR_VALID_DONE_REQ -> TRANSFER_COMPLETE_IND
        0x0C -> REBOOT // TRANSFER_COMPLETE_RES
        0x0E -> vmu(0x0F, byteArrayOf()) // PROCEED_TO_COMMIT -> COMMIT_REQ
        0x10 -> vmu(0x12, byteArrayOf()).also { syncId = ByteArray(4); restart() } // COMMIT_CFM -> COMPLETE_IND
        0x07 -> { // ABORT_REQ
            aborts++; syncId = ByteArray(4); restart()
            if (libVersion == 4) vmu(0x08, byteArrayOf()) else null
        }
        else -> null
    }

    /** The link drops; the headphone then runs the new image, to be committed. */
    private fun reboot() {
        installed = image
        val version = String(image.copyOfRange(8, HEADER), Charsets.US_ASCII).trim()
        TrueWirelessChannel.values().forEach { headphone.earbud(it).firmware = version }
        resumePoint = 3
        reboots++
        headphone.session?.interrupt()
    }

    private fun restart() { received.reset(); requested = 0; resumePoint = 0 }

    private fun total() = if (received.size() < HEADER) -1 else ByteBuffer.wrap(received.toByteArray(), 4, 4).int

    private fun nextRequest(offset: Int): ByteArray {
        val length = if (total() < 0) HEADER - received.size() else minOf(chunkSize, total() - received.size())
        requested = received.size() + length
        return vmu(0x03, ByteBuffer.allocate(8).putInt(length).putInt(offset).array())
    }

    /** A DATA_INDICATION notification carrying the VMU packet [type]. */
    private fun vmu(type: Int, data: ByteArray) =
        frame(3, 0x001D, 0x0C80, byteArrayOf(type.toByte()) + data.size.u16() + data)

    companion object {
        private const val HEADER = 24
        private val REBOOT = ByteArray(0)
        private val REJECT = ByteArray(0)

        /** A firmware image for this stand-in: "SIFW", total length (u32), version (16 bytes ASCII), [size] payload bytes. */
        fun image(version: String, size: Int = 8000): ByteArray = ByteBuffer.allocate(HEADER + size)
            .put("SIFW".toByteArray()).putInt(HEADER + size).put(version.padEnd(16).toByteArray(Charsets.US_ASCII))
            .put(ByteArray(size) { (it * 31).toByte() }).array()
    }
}

private fun Int.u16() = byteArrayOf((this shr 8).toByte(), toByte())
