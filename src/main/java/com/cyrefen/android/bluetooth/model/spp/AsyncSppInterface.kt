/*
 * Implements a Bluetooth serial (RFCOMM) link to a device that exposes numbered services, using a
 * small byte framing protocol over the socket streams. establish opens and connects the socket,
 * and close releases it; both drive the status property, whose changes are pushed to
 * statusChanges. Every read, write or fetch first sends a framed command through sendCommand on
 * the io scheduler, then parses reply frames with readPayloadFromStream. Those calls need an
 * established connection, because sendCommand refuses to send otherwise and the reply readers
 * dereference mSocket.
 */
package com.cyrefen.android.bluetooth.model.spp

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log

import com.cyrefen.android.bluetooth.model.BdBluetoothConnection
import com.cyrefen.android.bluetooth.model.ConnectionType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.io.InputStream
import java.util.UUID

import kotlin.experimental.and

class AsyncSppInterface(private val mDevice: BluetoothDevice) : BdBluetoothConnection {
    class SppConnectionFailedException(cause: Throwable) : Throwable(cause) {
        override fun toString(): String = "$TAG caused by ${super.toString()}"
    }

    /**
     * Raised by sendCommand when writing fails with a "Broken pipe" message, so callers can tell a
     * dropped link from other send errors.
     */
    class ConnectionDropped(cause: Throwable) : Throwable(cause)

    private var mSocket: BluetoothSocket? = null

    override val type = ConnectionType.SPP

    /**
     * The setter emits only on a real change, so setting the same status twice publishes nothing.
     */
    override var status: BdBluetoothConnection.Status = BdBluetoothConnection.Status.Disconnected
        set(value) {
            val old = field
            field = value
            if (old != value) {
                mStatusObservable.onNext(value)
            }
        }

    private val mStatusObservable = PublishSubject.create<BdBluetoothConnection.Status>()
    /**
     * Backed by a PublishSubject, so subscribers see only changes made after they subscribe, not
     * the current status.
     */
    override val statusChanges: Observable<BdBluetoothConnection.Status>
        get() = mStatusObservable.share()

    /**
     * No scheduler is applied here, so the blocking connect() runs on the subscribing thread;
     * doOnSubscribe sets Connecting before the socket is created.
     */
    override fun establish(): Completable = CompletableCreate { emitter ->
        Log.v(TAG, "Create new RFCOMM socket")
        val socket = mDevice.createRfcommSocketToServiceRecord(sppUuid)
        if (socket != null) {
            try {
                Log.v(TAG, "Connect to new socket")
                socket.connect()
                mSocket = socket
                // Check that the socket is actually connected
                if (mSocket != null && mSocket!!.isConnected) {
                    Log.v(TAG, "Socket connected")
                    emitter.onComplete()
                } else {
                    try { socket.close() } catch (ignore: IOException) {}
                    emitter.onError(IOException("Not connected after connect"))
                }
            } catch (e: IOException) {
                try { socket.close() } catch (ignore: IOException) {}
                // Only this exact message is wrapped in SppConnectionFailedException; any other
                // IOException is passed on unchanged.
                if (e.message == "read failed, socket might closed or timeout, read ret: -1")
                    emitter.onError(SppConnectionFailedException(e))
                else
                    emitter.onError(e)
            }
        } else {
            emitter.onError(Throwable("Could not create RFCOMM socket"))
        }
    }.doOnSubscribe { status = BdBluetoothConnection.Status.Connecting }
        .doOnComplete { status = BdBluetoothConnection.Status.Connected }
        .doOnError { status = BdBluetoothConnection.Status.Disconnected }

    /**
     * Requires both a connected socket and the Connected status, so a socket left over after a
     * failed status change does not count.
     */
    override val isEstablished
        get() = mSocket != null && mSocket!!.isConnected && status == BdBluetoothConnection.Status.Connected

    /**
     * Always completes, even when closing throws, and clears mSocket in finally so a later
     * establish starts fresh.
     */
    override fun close(): Completable = CompletableCreate { emitter ->
        Log.v(TAG, "Close socket connection")
        if (mSocket != null) {
            try {
                Log.v(TAG, "Closing socket")
                mSocket?.close()
                Log.v(TAG, "Socket closed")
            } catch (e: IOException) {
                Log.e(TAG, "close() of socket failed", e)
            } finally {
                mSocket = null
            }
        } else {
            Log.e(TAG, "No socket to close")
        }
        emitter.onComplete()
    }.doOnSubscribe {
        status = BdBluetoothConnection.Status.Disconnecting
    }.doOnComplete {
        status = BdBluetoothConnection.Status.Disconnected
    }.doOnError {
        status = if (mSocket != null && mSocket!!.isConnected) BdBluetoothConnection.Status.Connected else BdBluetoothConnection.Status.Disconnected
    }

    /**
     * The reply frame is read only after the command has been written, on the same io thread that
     * sendCommand completed on.
     */
    fun readService(service: SppService): Single<ByteArray> =
        sendCommand(createReadServiceCommand(service))
            .toSingle {
                val inputStream = mSocket!!.inputStream
                readPayloadFromStream(inputStream)
            }.map {
                // The result drops the first and last payload bytes, so a 5-byte payload yields 3
                // data bytes; fewer than 2 bytes cannot be trimmed.
                if (it.size < 2) {
                    throw IOException("Invalid service payload: ${it.contentToString()}")
                }
                // This drops the first and the last byte
                it.copyOfRange(1, it.size - 1)
            }

    /**
     * Success depends only on the acknowledgement frame reporting the same length as the payload
     * that was sent.
     */
    fun writeService(service: SppService, byteArray: ByteArray): Completable =
        sendCommand(createWriteServiceCommand(service, byteArray))
            .andThen(Completable.defer { readAcknowledgePackage(mSocket!!.inputStream, byteArray) })

    /**
     * Emits one SppService per entry and completes when the terminating entry arrives.
     */
    fun fetchServices(): Observable<SppService> {
        return sendCommand(fetchServicesCommand)
            .andThen(Observable.defer { readServices(mSocket!!.inputStream) })
            .map {
                parseSppService(it)
            }
    }

    /**
     * Will read the incoming stream expecting a list of service fetch results.
     * It will read them from the stream until it reads one where the `sppId` service ID is set to `FF` (255)
     */
    private fun readServices(inputStream: InputStream): Observable<FetchServiceResult> =
        Observable.create<FetchServiceResult> { emitter ->
            try {
                var endReached: Boolean
                do {
                    // Read one whole package
                    val buffer = readPayloadFromStream(inputStream)
                    // Each entry needs 19 bytes: index 1 holds capabilities, 2 the service ID, and
                    // 3 to 18 the 16-byte BLE ID; index 0 is not used.
                    if (buffer.size < 19) {
                        throw IOException("Invalid service package: ${buffer.contentToString()}")
                    }

                    val sppId = buffer[2]                              // SPP ID
                    val capabilities = buffer[1]                   // Capabilities
                    val bleId = buffer.copyOfRange(3, 19)       // BLE ID

                    // Store result
                    val result =
                        FetchServiceResult(capabilities, sppId, bleId)
                    // The terminating entry has the ID of -1 and is not a service
                    endReached = result.sppId == 255.toByte()
                    if (!endReached && !emitter.isDisposed) {
                        emitter.onNext(result)
                    }
                } while (!endReached)
            } catch (e: IOException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
            // After onError the emitter counts as disposed, so this onComplete does not follow an
            // error.
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        }

    private class FetchServiceResult(val capabilities: Byte, val sppId: Byte, val bleId: ByteArray)

    private fun readAcknowledgePackage(inputStream: InputStream, payloadToCheck: ByteArray): Completable =
        CompletableCreate { result ->
            val buffer = readPayloadFromStream(inputStream)
            /**
             * An empty or one-byte frame makes the index fail, which is treated as a mismatch
             * rather than a crash.
             */
            val size = try {
                // At index 1 the size of payload is defined
                buffer[1].toInt() == payloadToCheck.size
            } catch (ignore: ArrayIndexOutOfBoundsException) {
                false
            }
            if (size) {
                result.onComplete()
            } else {
                result.onError(Throwable("Invalid ACK package: ${buffer.contentToString()}"))
            }
        }

    /**
     * Writes and flushes the whole command frame on the io scheduler, so callers chained with
     * andThen also continue there.
     */
    private fun sendCommand(command: ByteArray): Completable = CompletableCreate { emitter ->
        if (isEstablished) {
            try {
                mSocket!!.outputStream.let {
                    it.write(command)
                    it.flush()
                }
                emitter.onComplete()
            } catch (e: IOException) {
                emitter.onError(
                    if (e.message == "Broken pipe") ConnectionDropped(e) else Throwable("Failed to send command ${command.contentToString()}", e)
                )
            }
        } else {
            emitter.onError(IllegalStateException("Connection not send command without established connection"))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Skips bytes until the value 85 (the same first byte every command starts with), then reads a
     * two-byte big-endian frame size that counts the whole frame.
     */
    private fun readPayloadFromStream(inputStream: InputStream): ByteArray {
        var read: Int
        do {
            read = inputStream.read()
            if (read < 0) {
                throw IOException("End of stream reached")
            }
        } while (read != 85)

        // A package contains additional 2 bytes so read them too
        val highByte = inputStream.read()
        val lowByte = inputStream.read()
        if (highByte < 0 || lowByte < 0) {
            throw IOException("End of stream reached")
        }

        // Calculate incoming data length (always an integer, so keep that in mind)
        val length: Int = ((highByte * 256) + lowByte) - arrayOf(read, highByte, lowByte).size
        if (length < 0) {
            throw IOException("Invalid package length: $length")
        }

        // Read payload from input stream
        val buffer = ByteArray(length)
        var offset = 0
        // InputStream.read may return fewer bytes than asked, so it loops until the buffer is full
        // or the stream ends.
        while (offset < length) {
            val count = inputStream.read(buffer, offset, length - offset)
            if (count < 0) {
                throw IOException("End of stream reached")
            }
            offset += count
        }

        return buffer
    }

    private fun parseSppService(data: FetchServiceResult): SppService {
        val sb = StringBuilder()
        var i = 0
        // Renders the 16 bytes as hex, adding a dash after bytes 3, 5, 7 and 9 to form the
        // 8-4-4-4-12 UUID layout.
        for (bleX in data.bleId) {
            sb.append(String.format("%02X", bleX))
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                sb.append("-")
            }
            i++
        }

        val uuid = sb.toString()
            .let {
                // A UUID whose only non-zero part is its first four hex digits is treated as a
                // 16-bit short ID; for example "180D0000-0000-0000-0000-000000000000" becomes
                // "0000180D-0000-1000-8000-00805f9b34fb".
                val uuidPattern = Regex("[a-fA-F0-9]{4}0000-0000-0000-0000-000000000000")
                if (uuidPattern.matches(it.lowercase())) {
                    // Expand the 16-bit short UUID with the Bluetooth base UUID
                    UUID.fromString("0000${it.substring(0..3)}-0000-1000-8000-00805f9b34fb")
                } else {
                    UUID.fromString(it)
                }
            }

        // Bit 0x80 of capabilities marks a readable service and bit 0x40 a writable one, so 0xC0
        // gives both and 0x40 only write.
        return SppService(
            sppId = data.sppId.toInt(),
            bleId = uuid,
            read = (data.capabilities and 0x80.toByte()) == 0x80.toByte(),
            write = (data.capabilities and 0x40.toByte()) == 0x40.toByte(),
        )
    }

    companion object {
        private val TAG = AsyncSppInterface::class.java.simpleName
        /**
         * The standard Serial Port Profile UUID, used to pick the RFCOMM service record.
         */
        private val sppUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        /**
         * Size bytes 0x00 0x06 give 6, matching the six bytes of the frame itself.
         */
        private val fetchServicesCommand = byteArrayOf(
            0x55,
            0x00,            // Data size
            0x06,
            0x00,
            0x00,
            -0x56
        )

        /**
         * Same six-byte layout as the fetch command, with the service ID in place of the first
         * zero byte after the size.
         */
        private fun createReadServiceCommand(service: SppService): ByteArray = byteArrayOf(
            0x55,
            0x00,            // Data size
            0x06,
            service.sppId.toByte(),
            0x00,
            -0x56
        )

        private fun createWriteServiceCommand(service: SppService, payload: ByteArray): ByteArray {
            // Adds 5 for the marker, two size bytes, service ID and trailing byte, so a 3-byte
            // payload gives size 8 and an 8-byte frame.
            val size = payload.size + 5
            return byteArrayOf(
                0x55,
                (size / 256).toByte(), (size % 256).toByte(),    // Data size
                service.sppId.toByte(),
                *payload,
                -0x56
            )
        }
    }
}
