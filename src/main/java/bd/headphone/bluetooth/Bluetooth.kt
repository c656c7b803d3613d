package bd.headphone.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException

/**
 * Wraps the system Bluetooth service for one app: device lookup, the A2DP connection state and
 * waits for ACL connect or disconnect broadcasts.
 */
class Bluetooth(private val application: Application) {

    /** The link to the device is closed. */
    class SocketClosed(cause: Throwable) : IOException(cause)

    /** The device cannot be connected this way. */
    object NoConnect : Throwable()

    /**
     * Looked up from the system service on every access, never cached.
     */
    private val adapter: BluetoothAdapter
        get() = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * getRemoteDevice throws IllegalArgumentException when the address is not a valid Bluetooth
     * address.
     */
    fun device(address: String): BluetoothDevice = adapter.getRemoteDevice(address)

    /** The A2DP profile proxy, kept once the system hands it out. */
    @Volatile private var a2dp: BluetoothProfile? = null

    /** Whether [address] is connected now, as the A2DP profile tells (false without the profile). */
    fun isConnected(address: String): Single<Boolean> = Single.create { emitter ->
        fun answer(proxy: BluetoothProfile) = emitter.onSuccess(proxy.getConnectionState(device(address)) == BluetoothProfile.STATE_CONNECTED)
        val listener = object : BluetoothProfile.ServiceListener {
            // The proxy is cached before answering, so later calls answer at once without asking
            // the system again.
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) = answer(proxy.also { a2dp = it })
            // Dropping the cache makes the next call ask for a fresh proxy.
            override fun onServiceDisconnected(profile: Int) { a2dp = null }
        }
        // When getProfileProxy returns false the listener is never called, so the answer is given
        // here or the Single would never end.
        a2dp?.let(::answer) ?: run { if (!adapter.getProfileProxy(application, listener, BluetoothProfile.A2DP)) emitter.onSuccess(false) }
    }

    /** Completes on the next ACL connect of [address]. */
    fun awaitConnected(address: String): Completable = awaitAcl(address, BluetoothDevice.ACTION_ACL_CONNECTED)

    /** Completes on the next ACL disconnect of [address]. */
    fun awaitDisconnected(address: String): Completable = awaitAcl(address, BluetoothDevice.ACTION_ACL_DISCONNECTED)

    /**
     * The receiver lives from subscription until completion or disposal; setCancellable
     * unregisters it in both cases.
     */
    private fun awaitAcl(address: String, action: String) = Completable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Broadcasts about other devices, or ones without a device, are ignored and the
                // wait goes on.
                if (device?.address == address) emitter.onComplete()
            }
        }
        application.registerReceiver(receiver, IntentFilter(action))
        emitter.setCancellable { application.unregisterReceiver(receiver) }
    }
}
