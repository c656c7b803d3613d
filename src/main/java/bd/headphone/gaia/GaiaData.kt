package bd.headphone.gaia

import bd.headphone.bluetooth.Bluetooth
import bx.system.Clock
import bx.system.Concurrency
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's one GAIA link. Must be constructed on the main thread.
 */
class GaiaData(bluetooth: Bluetooth, private val clock: Clock, concurrency: Concurrency) {

    interface Listener {
        fun onTwsNotification()
    }

    class Statistics

    /**
     * Copy-on-write because listeners are called from the reader thread while attach and detach
     * run on others; iteration works on a snapshot and a listener added twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    /**
     * Every incoming frame reaches [readPacket] through GaiaIO, before any client waits on it.
     */
    val gaia: Gaia = GaiaSerializedClient(GaiaV3Client(clock, GaiaIO(bluetooth, ::readPacket, concurrency)))

    suspend fun ensureConnected(address: String) = gaia.ensureConnected(address)

    suspend fun disconnectDevice() = gaia.device_disconnect()

    fun createUpgradeManager(bridge: UpgradeManager.Bridge): UpgradeManager =
        UpgradeGaiaManager(UpgradeV3Client(gaia), bridge, clock)

    fun attach(listener: Listener) {
        listeners += listener
    }

    fun detach(listener: Listener) {
        listeners -= listener
    }

    /**
     * Runs on the reader thread as each frame arrives: earbud application (feature 1) notifications
     * 01 primary changed and 02 secondary connected are told to the listeners.
     */
    private fun readPacket(frame: ByteArray) {
        // Bytes 4 to 5 hold the vendor and bytes 6 to 7 the command, as in the frame header read
        // by BtData.
        if (frame.shortAt(4) == GaiaMessage.VENDOR_GAIAv3_plus && frame.shortAt(6).toInt() in 0x0281..0x0282) {
            listeners.forEach { it.onTwsNotification() }
        }
    }
}
