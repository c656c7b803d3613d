package bd.headphone.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.rxjava3.core.Completable
import java.io.IOException

class Bluetooth(private val application: Application) {

    /** The link to the device is closed. */
    class SocketClosed(cause: Throwable) : IOException(cause)

    /** The device cannot be connected this way. */
    object NoConnect : Throwable()

    private val adapter: BluetoothAdapter
        get() = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    fun device(address: String): BluetoothDevice = adapter.getRemoteDevice(address)

    /** Completes on the next ACL connect of [address]. */
    fun awaitConnected(address: String): Completable = awaitAcl(address, BluetoothDevice.ACTION_ACL_CONNECTED)

    /** Completes on the next ACL disconnect of [address]. */
    fun awaitDisconnected(address: String): Completable = awaitAcl(address, BluetoothDevice.ACTION_ACL_DISCONNECTED)

    private fun awaitAcl(address: String, action: String) = Completable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if (device?.address == address) emitter.onComplete()
            }
        }
        application.registerReceiver(receiver, IntentFilter(action))
        emitter.setCancellable { application.unregisterReceiver(receiver) }
    }
}
