// Stand-in for the headphone's audio link: a Robolectric shadow of the A2DP profile proxy that
// tells a device with a registered StandInHeadphone as connected (Bluetooth.isConnected asks it).
// Registered in robolectric.properties; each StandInHeadphone installs it as the adapter's A2DP
// proxy, since Robolectric binds no profile service of its own.
package stubs.headphone

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothA2dp

@Implements(BluetoothA2dp::class)
class ShadowStandInA2dp : ShadowBluetoothA2dp() {
    @Implementation
    override fun getConnectionState(device: BluetoothDevice): Int =
        if (StandInHeadphone[device.address] != null) BluetoothProfile.STATE_CONNECTED else super.getConnectionState(device)

    companion object {
        @Suppress("DEPRECATION")
        fun install() = shadowOf(BluetoothAdapter.getDefaultAdapter())
            .setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp::class.java))
    }
}
