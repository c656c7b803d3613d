package bd.headphone.bluetooth

import android.bluetooth.BluetoothDevice
import bd.headphone.gaia.GaiaV1Message
import bx.logging.Log
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

/**
 * An RFCOMM link to [device], connected on construction. One reader thread splits the incoming
 * bytes into GAIA frames, queues them and hands each to [readPacket]; one writer thread sends.
 * Keeping each pipe end on one long-lived thread also suits Robolectric's piped socket streams.
 */
class BtData(
    bluetooth: Bluetooth,
    private val device: BluetoothDevice,
    uuid: UUID,
    private val readPacket: (ByteArray) -> Unit,
) {
    /**
     * connect blocks until the link is up; on failure the socket is closed before rethrowing, so a
     * failed constructor starts no threads and leaves no open socket.
     */
    private val socket = device.createRfcommSocketToServiceRecord(uuid).apply {
        try {
            connect()
        } catch (e: IOException) {
            close()
            throw e
        }
    }

    /**
     * Written by the reader thread and by disconnect, read by callers of send on any thread.
     */
    @Volatile
    private var open = true

    /**
     * Unlimited, so trySend from the reader never fails for capacity and the reader never waits on
     * slow receivers.
     */
    private val frames = Channel<ByteArray>(Channel.UNLIMITED)

    private val writer = Executors.newSingleThreadExecutor { Thread(it, "BtData-write") }

    /**
     * The loop ends only by an exception, whether a read error, a closed stream or a malformed
     * frame.
     */
    private val reader = thread(name = "BtData-read") {
        try {
            val input = socket.inputStream
            while (true) {
                // Header FF ver flags len, vendor and command, then len bytes: the same for v1 and v3
                val frame = GaiaV1Message.readPacket(input)
                // Queued before the callback runs, so receive sees every frame even when the
                // callback throws.
                frames.trySend(frame)
                // A failing callback is logged and does not end the reader.
                runCatching { readPacket(frame) }.onFailure { Log.error(it, "readPacket") }
            }
        } catch (e: Throwable) {
            Log.info("reader ${device.address} ends: $e")
            open = false
            // Frames already queued can still be received; only after them does receive throw
            // SocketClosed.
            frames.close(Bluetooth.SocketClosed(e))
        }
    }

    fun isConnectedTo(address: String): Boolean = open && device.address == address

    /**
     * Blocks the caller until the writer thread has written and flushed; a write failure comes
     * back as SocketClosed.
     */
    fun send(data: ByteArray) {
        if (!open) throw Bluetooth.SocketClosed(IOException("closed"))
        try {
            writer.submit {
                socket.outputStream.write(data)
                socket.outputStream.flush()
            }.get()
        } catch (e: ExecutionException) {
            throw Bluetooth.SocketClosed(e.cause ?: e)
        }
    }

    /**
     * One whole frame, or null when none arrives within [ms]; throws [Bluetooth.SocketClosed] once
     * the link is closed and the queue is empty.
     */
    suspend fun receive(ms: Long): ByteArray? = withTimeoutOrNull(ms) { frames.receive() }

    fun disconnect(reason: String) {
        Log.info("disconnect ${device.address}: $reason")
        open = false
        // Writes already submitted still run; new submits are rejected.
        writer.shutdown()
        reader.interrupt()
        // Closing the streams too ends a stand-in's piped streams, which socket.close leaves open.
        runCatching { socket.outputStream.close() }
        runCatching { socket.inputStream.close() }
        // Closing the socket makes a blocked read throw, which ends the reader and closes the
        // frame queue.
        socket.close()
    }
}
