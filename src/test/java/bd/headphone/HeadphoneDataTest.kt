/*
 * Runs HeadphoneData over real GaiaData and Bluetooth against a StandInHeadphone. Each test
 * configures the device, selects a matching BdHeadphone model in MetaDataRepository, and then
 * reads or writes through HeadphoneData with blocking calls. The tests cover version info and
 * capabilities, a setting written to the device and read back, per-earbud values on a true
 * wireless pair, an error result surfacing as an exception, and a received frame being refused.
 * GaiaData and HeadphoneData share one clock.
 */
package bd.headphone

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import bd.headphone.bhp.ArgumentOutOfRange
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.gaia.GaiaParseException
import bd.headphone.property.AncMode
import bd.headphone.property.BdProperty
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.cyrefen.proto.BhpProtos.TrueWirelessChannel
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.headphone.StandInHeadphone

/** HeadphoneData over GaiaData and Bluetooth, joined as app.AppModule joins them, against the stand-in headphone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeadphoneDataTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    private val clock = Clock()
    private val gaia = GaiaData(bluetooth, clock, Concurrency())
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, clock)

    /**
     * Records the model as selected; the assertion guards that the model was built for this
     * device's address.
     */
    private fun select(device: StandInHeadphone, model: BdHeadphone) {
        metaData.select(model).blockingGet()
        assertEquals(device.address, model.address)
    }

    @After
    fun disconnect() {
        // Leaves every test disconnected, waiting until the disconnect completes.
        headphone.disconnect().blockingAwait()
    }

    @Test
    fun connectsAndReadsTheVersionInfo() {
        val device = StandInHeadphone("00:22:BB:00:00:01").apply { earbud().firmware = "2.1.7.3" }
        select(device, BdHeadphone.BlueByrd2(device.address))

        assertEquals("2.1.7.3", headphone.firmwareVersion.blockingGet())
        assertEquals(device.earbud().serial, headphone.serialNumber.blockingGet())
        // The BlueByrd2 model lists ANC among its capabilities.
        assertTrue(BdProperty.AncMode in headphone.capabilities.blockingGet())
    }

    @Test
    fun aWrittenSettingIsReadBack() {
        val device = StandInHeadphone("00:22:BB:00:00:02")
        select(device, BdHeadphone.BlueByrd2Anc(device.address))

        headphone.write(BdProperty.AncMode, AncMode.TRANSPARENT).blockingAwait()

        // The app value TRANSPARENT reaches the device as MODE_TRANSPARENCY, and reading it back
        // maps it to TRANSPARENT again.
        assertEquals(BeyerSettings.AncModes.MODE_TRANSPARENCY, device.settings.ancMode)
        assertEquals(AncMode.TRANSPARENT, headphone.first(BdProperty.AncMode).blockingGet())
    }

    @Test
    fun aTwsCommandIsAnsweredForLeftAndRight() {
        // Right is the primary earbud, yet the result lists left first and right second.
        val device = StandInHeadphone("00:22:BB:00:00:03", tws = true).apply { primary = TrueWirelessChannel.Right }
        listOf(TrueWirelessChannel.Left to 30, TrueWirelessChannel.Right to 70).forEach { (channel, battery) ->
            device.earbud(channel).apply { status = status.toBuilder().setBatteryLevelPercent(battery).build() }
        }
        select(device, BdHeadphone.FreeByrd(device.address))

        assertEquals(listOf(30, 70), headphone.first(BdProperty.BatteryLevelPercentage).blockingGet())

        device.secondaryConnected = false
        // The notification makes HeadphoneData refresh; with the secondary earbud gone, the left
        // entry becomes null.
        headphone.autoRefresh.onTwsNotification()
        assertEquals(listOf(null, 70), headphone.first(BdProperty.BatteryLevelPercentage).blockingGet())
    }

    @Test
    fun aBhpErrorResultIsMappedToItsException() {
        val device = StandInHeadphone("00:22:BB:00:00:04")
        select(device, BdHeadphone.BlueByrd2(device.address))

        // Writes two gains where the device holds five, so the write fails.
        val error = runCatching { headphone.write(BdProperty.CustomEqGains, listOf(1, 2)).blockingAwait() }.exceptionOrNull()

        assertTrue("$error", error.causes.any { it is ArgumentOutOfRange })
        // The refused write leaves all five gains at zero.
        assertEquals(List(5) { 0 }, device.eqGains)
    }

    @Test
    fun aReceivedFrameThatDoesNotReserialiseIsRefused() {
        val device = StandInHeadphone("00:22:BB:00:00:05")
        select(device, BdHeadphone.BlueByrd2(device.address))
        // One read first makes sure the connection is up before the raw frame is sent.
        headphone.firmwareVersion.blockingGet()

        // flags 01: a checksum byte follows, which the client does not support
        device.sendRaw(byteArrayOf(-1, 3, 1, 1, 0, 0x1D, 0x80.toByte(), 0x80.toByte(), 0, 0x7E))

        // The refused frame fails the next read, with the parse error somewhere in its cause
        // chain.
        val error = runCatching { headphone.first(BdProperty.EarPatronPercentage).blockingGet() }.exceptionOrNull()
        assertTrue("$error", error.causes.any { it is GaiaParseException })
    }

    /**
     * Walks the cause chain from this throwable; a null receiver gives an empty sequence, so a
     * missing error makes the any check fail.
     */
    private val Throwable?.causes get() = generateSequence(this) { it.cause }
}
