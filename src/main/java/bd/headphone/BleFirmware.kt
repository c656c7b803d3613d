/*
 * Reads one firmware version over GATT: readFirmwareVersion connects, then the callback discovers
 * services and reads the software revision characteristic, completing the shared future with the
 * decoded text or an IOException. The caller's thread blocks on that future while the callback
 * runs on Bluetooth stack threads; cancel from another thread ends the wait. Each instance serves
 * one read, since the future is never reset.
 */
package bd.headphone

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CompletableFuture

/**
 * Reads the firmware version of a legacy BLE headphone: the Software Revision String of the GATT
 * Device Information service.
 */
@SuppressLint("MissingPermission")
class BleFirmware(private val address: String, private val context: Context) {
    /**
     * Completes once: the first of success, failure or cancel wins and later completions are
     * ignored.
     */
    private val result = CompletableFuture<String>()
    private var gatt: BluetoothGatt? = null

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // A connection leads to service discovery; a disconnect before the read fails the
            // future with the GATT status.
            if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices()
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) fail("disconnected ($status)")
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val revision = gatt.getService(DEVICE_INFORMATION)?.getCharacteristic(SOFTWARE_REVISION)
            // readCharacteristic returning false means the request was not started, so this fails
            // at once instead of leaving the caller waiting.
            if (revision == null || !gatt.readCharacteristic(revision)) fail("no software revision")
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) fail("read failed ($status)")
            else result.complete(characteristic.value.asVersion())
        }
    }

    /**
     * Blocks until the version is read, the link fails or [cancel] is called.
     */
    fun readFirmwareVersion(): String {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // autoConnect false asks for a direct connection to this address.
        gatt = manager.adapter.getRemoteDevice(address).connectGatt(context, false, callback)
        try {
            // get rethrows a failure wrapped in ExecutionException, and throws
            // CancellationException after cancel.
            return result.get()
        } finally {
            gatt?.close()
            gatt = null
        }
    }

    fun cancel() {
        result.cancel(true)
        gatt?.close()
        gatt = null
    }

    private fun fail(reason: String) {
        result.completeExceptionally(IOException("ble firmware $address: $reason"))
    }

    private companion object {
        val DEVICE_INFORMATION: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val SOFTWARE_REVISION: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")

        /**
         * Four bytes are four version characters ('1','2','0','5' gives "1.2.05"), as the legacy
         * SoftwareRevision property reads them; anything else is the string itself.
         */
        fun ByteArray.asVersion() =
            if (size == 4) "${get(0).toInt().toChar()}.${get(1).toInt().toChar()}.${get(2).toInt().toChar()}${get(3).toInt().toChar()}"
            else String(this).trim()
    }
}
