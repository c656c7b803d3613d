/*
 * Exchanges framed requests and replies with a Bluetooth device over an RFCOMM socket. Each frame
 * is 0x55, then a 16-bit big-endian length of the whole frame, then a service id, the payload and
 * 0xAA. Each public call opens a new socket into the shared mSocket, sends one command, reads
 * reply frames through readPayloadFromStream and closes the socket in finally, so calls on one
 * instance must not overlap. fetchServices parses the device's service table into SppService
 * values.
 */
package com.cyrefen.android.bluetooth.model.spp

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.UUID

class SerialSppInterface(private val mDevice: BluetoothDevice) {
    companion object {
        private val TAG = SerialSppInterface::class.java.simpleName

        private val sppUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        // Frame: 0x55, 16-bit length, service id, payload..., 0xAA
        private fun createReadServiceCommand(service: SppService): ByteArray {
            return byteArrayOf(0x55, 0x0, 0x6, service.sppId.toByte(), 0x0, 0xAA.toByte())
        }

        private fun createWriteServiceCommand(service: SppService, payload: ByteArray): ByteArray {
            // The length counts the whole frame: 0x55, two length bytes, service id, payload and
            // 0xAA. A 3-byte payload gives length 8, sent as 0x00, 0x08.
            val length = payload.size + 5
            val header = byteArrayOf(0x55, (length / 0x100).toByte(), (length % 0x100).toByte(), service.sppId.toByte())
            val command = payload + 0xAA.toByte()
            return header + command
        }

        private val fetchServicesCommand = byteArrayOf(0x55, 0x0, 0x6, 0x0, 0x0, 0xAA.toByte())
    }

    /**
     * Set only between openSocket and closeSocket; sendCommand and the stream reads dereference it
     * with !!, so they must run inside a public call.
     */
    private var mSocket: BluetoothSocket? = null

    fun readService(service: SppService): ByteArray {
        try {
            openSocket()
            sendCommand(createReadServiceCommand(service = service))
            val inputStream = mSocket!!.inputStream
            val payload = readPayloadFromStream(inputStream)
            if (payload.size < 2) {
                throw IOException("Invalid service payload: ${Arrays.toString(payload)}")
            }
            // The frame body from readPayloadFromStream is service id, payload, 0xAA; dropping its
            // first and last bytes leaves just the payload.
            return payload.copyOfRange(1, payload.size - 1)
        } catch (e: Exception) {
            throw e
        } finally {
            closeSocket()
        }
    }

    fun writeService(service: SppService, byteArray: ByteArray) {
        try {
            openSocket()
            sendCommand(command = createWriteServiceCommand(service = service, payload = byteArray))
            val inputStream = mSocket!!.inputStream
            readAcknowledgePackage(inputStream, byteArray)
        } catch (e: Exception) {
            throw e
        } finally {
            closeSocket()
        }
    }

    fun fetchServices(): List<SppService> {
        try {
            openSocket()
            sendCommand(command = fetchServicesCommand)
            val inputStream = mSocket!!.inputStream
            return readServices(inputStream).map { parseSppService(it) }
        } catch (e: Exception) {
            throw e
        } finally {
            closeSocket()
        }
    }

    private fun openSocket() {
        // A new socket is created on every call, and it is stored in mSocket only once connect has
        // returned.
        val socket = mDevice.createRfcommSocketToServiceRecord(sppUuid) ?: throw Throwable("Could not create RFCOMM socket")
        try {
            if (!socket.isConnected) {
                socket.connect()
            }
            mSocket = socket
            if (mSocket?.isConnected == true) {
            } else {
                throw IOException("Not connected after connect")
            }
        } catch (e: IOException) {
            // Only an IOException with exactly this message becomes SppConnectionFailedException;
            // any other IOException is rethrown unchanged.
            if (e.message == "read failed, socket might closed or timeout, read ret: -1") {
                throw SppConnectionFailedException(e)
            } else {
                throw e
            }
        }
    }

    private fun closeSocket() {
        mSocket?.let {
            try {
                it.close()
            } finally {
                // mSocket is cleared even if close throws, so the next openSocket starts from
                // null.
                mSocket = null
            }
        }
    }

    private class FetchServiceResult(val capabilities: Byte, val sppId: Byte, val bleId: ByteArray)

    // Reads service descriptions until the terminating entry with id 0xFF
    private fun readServices(inputStream: InputStream): List<FetchServiceResult> {
        val services = mutableListOf<FetchServiceResult>()
        do {
            val dataBytes = readPayloadFromStream(inputStream)
            if (dataBytes.size < 19) {
                throw IOException("Invalid service description: ${Arrays.toString(dataBytes)}")
            }
            // Byte 0 of the body is skipped; byte 1 holds the capability flags, byte 2 the service
            // id and bytes 3 to 18 the 16 UUID bytes.
            val service = FetchServiceResult(dataBytes[1], dataBytes[2], dataBytes.copyOfRange(3, 19))
            if (service.sppId != 0xFF.toByte()) {
                services.add(service)
            }
        } while (service.sppId != 0xFF.toByte())
        return services
    }

    private fun readAcknowledgePackage(inputStream: InputStream, payloadToCheck: ByteArray) {
        val payload = readPayloadFromStream(inputStream)

        try {
            // Index 1 of the reply body is compared with the number of bytes written; a body
            // shorter than two bytes lands in the catch and gets the same error.
            if (payload[1].toInt() == payloadToCheck.size) {
            } else {
                throw Throwable("Invalid ACK package: ${Arrays.toString(payload)}")
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            throw Throwable("Invalid ACK package: ${Arrays.toString(payload)}")
        }
    }

    private fun readPayloadFromStream(inputStream: InputStream): ByteArray {
        var reading = false

        // Closes the socket if a single read blocks for more than 5 seconds
        val timeout = Runnable {
            try {
                // The interrupt after a finished read ends this sleep early; reading is then
                // already false, so the socket stays open.
                Thread.sleep(5000)
            } catch (e: InterruptedException) {
            }

            if (reading) {
                // Closing the socket unblocks the pending read, which then ends with an error or
                // end of stream.
                closeSocket()
            }
        }

        var prefix: Int
        do {
            // A fresh timer thread guards each single-byte read while waiting for 0x55, and any
            // other bytes are discarded; the length and body reads below have no timeout.
            val t = Thread(timeout)
            t.start()

            reading = true
            prefix = inputStream.read()
            reading = false

            t.interrupt()

            if (prefix < 0) {
                throw IOException("End of stream while waiting for frame")
            }
        } while (prefix != 0x55)
        val dataSize1 = inputStream.read()
        val dataSize2 = inputStream.read()
        if (dataSize1 < 0 || dataSize2 < 0) {
            throw IOException("End of stream while reading frame length")
        }
        // The length field includes the three header bytes already consumed, so they are
        // subtracted: a length of 8 leaves a 5-byte body of service id, payload and 0xAA.
        val dataSize = dataSize1 * 0x100 + dataSize2 - arrayOf(prefix, dataSize1, dataSize2).size
        if (dataSize < 0) {
            throw IOException("Invalid frame length: $dataSize")
        }
        val data = ByteArray(dataSize)

        // Reads repeatedly until the whole frame body has arrived.
        var offset = 0
        while (offset < data.size) {
            // read may return fewer bytes than asked, so the offset advances until the buffer is
            // full.
            val count = inputStream.read(data, offset, data.size - offset)
            if (count < 0) {
                throw IOException("End of stream while reading frame data")
            }
            offset += count
        }

        return data
    }

    private fun sendCommand(command: ByteArray) {
        try {
            val outputStream = mSocket!!.outputStream
            outputStream.write(command)
            outputStream.flush()
        } catch (e: IOException) {
            // A broken pipe on write becomes ConnectionDropped; other write failures are wrapped
            // in a Throwable listing the command bytes.
            if (e.message == "Broken pipe") {
                throw ConnectionDropped(e)
            } else {
                throw Throwable("Failed to send command ${Arrays.toString(command)}", e)
            }
        }
    }

    private fun parseSppService(data: FetchServiceResult): SppService {
        var i = 0
        val bleId = StringBuilder()
        for (b in data.bleId) {
            bleId.append("%02X".format(b))
            // Dashes after bytes 3, 5, 7 and 9 give the 8-4-4-4-12 UUID layout.
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                bleId.append("-")
            }
            i++
        }
        val uStr = bleId.toString()
        // A 16-bit short id is expanded to the Bluetooth base UUID
        val u = if ("[a-fA-F0-9]{4}0000-0000-0000-0000-000000000000".toRegex()
                .matches(uStr.lowercase())
        ) {
            // For example, bytes 18 0D followed by fourteen zero bytes format as
            // 180D0000-0000-0000-0000-000000000000 and become
            // 0000180D-0000-1000-8000-00805f9b34fb.
            UUID.fromString("0000${uStr.substring(0..3)}-0000-1000-8000-00805f9b34fb")
        } else {
            UUID.fromString(uStr)
        }
        // Capability bit 0x80 marks the service readable and 0x40 writable, so 0xC0 sets both;
        // sppId widens a signed byte, so ids from 0x80 up become negative.
        return SppService(
            data.sppId.toInt(),
            u,
            read = (data.capabilities.toInt() and 0x80) == 0x80,
            write = (data.capabilities.toInt() and 0x40) == 0x40
        )
    }

    class SppConnectionFailedException(cause: Throwable) : Throwable(cause) {
        companion object {
            private val TAG = SppConnectionFailedException::class.java.simpleName
        }

        override fun toString(): String {
            return "$TAG caused by ${super.toString()}"
        }
    }

    class ConnectionDropped(cause: Throwable) : Throwable(cause)
}
