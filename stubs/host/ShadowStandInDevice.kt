// Stand-in for the real headphone's radio: a Robolectric shadow of BluetoothDevice that, for an
// address with a registered StandInHeadphone, names the device and hands the app a fresh RFCOMM
// socket on the GAIA UUID with a StandInSession attached. Registered in robolectric.properties.
package stubs.headphone

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers

@Implements(BluetoothDevice::class)
class ShadowStandInDevice : ShadowBluetoothDevice() {
    @RealObject
    private lateinit var device: BluetoothDevice

    @Implementation
    override fun getName(): String? = super.getName().let { StandInHeadphone[device.address]?.name ?: it }

    /** Robolectric's own answer is one socket shared by every device and call; a link needs its own. */
    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        val shared = super.createRfcommSocketToServiceRecord(uuid) // keeps the permission check
        val headphone = StandInHeadphone[device.address]
        // Other devices and UUIDs share one socket here, where Android gives each call its own.
        if (headphone == null || uuid != GAIA) return shared
        val socket = Shadow.newInstanceOf(BluetoothSocket::class.java)
        ReflectionHelpers.setField(socket, "mDevice", device)
        StandInSession(headphone, socket).start()
        return socket
    }

    companion object {
        val GAIA: UUID = UUID.fromString("00001107-D102-11E1-9B23-00025B00A5A5")
    }
}
