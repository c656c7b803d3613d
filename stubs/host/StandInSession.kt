// Stand-in for the real headphone's end of one RFCOMM link: a daemon thread that reads the app's
// frames from a Robolectric socket's pipes, writes StandInHeadphone's answers back, and ends
// (closing the app's input) once the app has closed the socket. One thread does all reading and
// writing, so neither pipe end sees a dead peer thread.
package stubs.headphone

import android.bluetooth.BluetoothSocket
import java.io.DataInputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket

internal class StandInSession(
    private val headphone: StandInHeadphone,
    private val socket: BluetoothSocket,
) : Thread("stand-in ${headphone.address}") {
    private val outbox = LinkedBlockingQueue<ByteArray>()

    init { isDaemon = true }

    fun send(frame: ByteArray) { outbox.add(frame) }

    override fun run() {
        val shadow = Shadow.extract<ShadowBluetoothSocket>(socket)
        val fromApp = DataInputStream(shadow.outputStreamSink)
        val toApp = shadow.inputStreamFeeder
        val start = System.currentTimeMillis()
        var connected = false
        try {
            while (true) {
                outbox.poll(5, TimeUnit.MILLISECONDS)?.let { toApp.write(it); toApp.flush() }
                if (fromApp.available() >= 8) {
                    val header = ByteArray(8).also(fromApp::readFully)
                    // The flags byte is never read, so a frame with GAIA's checksum flag set has
                    // its trailing checksum byte taken as the next frame.
                    val body = ByteArray(header[3].toInt() and 0xFF).also(fromApp::readFully)
                    headphone.answer(header + body)?.let(outbox::add)
                } else if (socket.isConnected) {
                    if (!connected) headphone.session = this
                    connected = true
                } else if (connected || System.currentTimeMillis() - start > 60_000) break
            }
        } catch (e: Exception) { // a dead app end, or a fault of the stand-in itself
            System.err.println("stand-in ${headphone.address}: $e")
        } finally {
            if (headphone.session === this) headphone.session = null
            runCatching { toApp.close() }
        }
    }
}
