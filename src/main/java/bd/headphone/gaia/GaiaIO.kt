package bd.headphone.gaia

import bd.headphone.bluetooth.Bluetooth
import bd.headphone.bluetooth.BtData
import bd.utils.tryCatching

import bx.logging.Log
import bx.system.Concurrency

import java.io.IOException
import java.util.UUID

interface GaiaIO {

    /**
     * Connect Bluetooth to say via headphone
     * */
    suspend fun connect(address: String? = null)

    /**
     * Return true if already connected to the address
     * */
    fun isConnectedTo(address: String): Boolean

    /**
     * Close connection, if any
     * */
    suspend fun close()

    /**
     * Send bytes
     * */
    suspend fun send(data: ByteArray)

    /**
     * Receive bytes until a timeout has elapsed
     * */
    suspend fun receive(timeoutSeconds: Int = 0): ByteArray?

    companion object {

        /**
         * Create [GaiaIO] implementation
         * */
        operator fun invoke(
            bluetooth: Bluetooth,
            /** Called for each packet of data read from GAIA */
            readPacket: (ByteArray) -> Unit,
            concurrency: Concurrency = Concurrency()
        ): GaiaIO = object : GaiaIO {

            private var btAddress = ""

            var btData: BtData? = null

            init {
                // Construction must happen on the main thread.
                concurrency.ensureMainThread()
            }

            override suspend fun connect(address: String?) {
                val bt = bluetooth
                // A null address reuses the last one, so reconnecting needs no address; a blank
                // result fails before any existing link is touched.
                btAddress = address ?: btAddress
                if (btAddress.isBlank()) throw IOException("missing address")

                Log.verbose { "connect $address" }
                // Any previous link is dropped first, and a failed disconnect is only logged so
                // switching devices still proceeds.
                tryCatching { btData?.disconnect(reason = "switch device") }
                    .onFailure { Log.error("disconnect failed - ignored: $it") }

                btData = BtData(bt, bt.device(btAddress), UUID_GAIA, readPacket)
            }

            // Callers of send and receive see a closed socket rather than a null value when there is no
            // connection.
            private val requireBtData
                get() = btData ?: throw Bluetooth.SocketClosed(NullPointerException())

            override fun isConnectedTo(address: String): Boolean = btData?.isConnectedTo(address) ?: false

            override suspend fun close() {
                Log.verbose { "close $btAddress" }
                tryCatching {
                    btData?.disconnect(reason = "close")
                }.onFailure { Log.error("disconnect failed - ignored: $it") }

                // Cleared even when disconnect failed, so later sends fail instead of reusing the
                // old link.
                btData = null
            }

            override suspend fun send(data: ByteArray) {
                requireBtData.send(data)
            }

            override suspend fun receive(timeoutSeconds: Int): ByteArray? =
                if (timeoutSeconds == 0) null else requireBtData.receive(timeoutSeconds.times(1000L))
        }

        val UUID_GAIA: UUID = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5")
    }
}
