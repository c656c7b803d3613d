/*
 * Runs the firmware update check and the update screen end to end. A DynamicRegistry is filled
 * with real Bluetooth, GAIA, metadata and headphone-data objects, and UpdateModule adds its own
 * bindings on top. Each test selects a StandInHeadphone whose reported firmware is compared with
 * what FirmwareServer offers for its name. Tests either call UpdateCheck directly, or open
 * UpdateActivity with the device type that check returns and pump the main looper until the status
 * reaches an end state. They then inspect the headphone's dfu record (installed image, reboots,
 * aborts, command log).
 */
package bd.update

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.update.ui.UpdateActivity
import bx.sting.DynamicRegistry
import bx.sting.get
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.google.gson.Gson
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.headphone.StandInDfu
import stubs.headphone.StandInHeadphone
import stubs.update.FirmwareServer

/**
 * The update check and the update screen as UpdateModule registers them, against the stand-in
 * firmware server and the stand-in headphone's upgrade library.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and registry.
     */
    private val server = FirmwareServer.start().apply { pointAppAt(app) }
    /**
     * Factories run only when their type is first requested (see RegistryTest). This lets a
     * lambda's get() resolve a type that is registered further down.
     */
    private val registry = DynamicRegistry(name = "test").apply {
        register(Bluetooth::class.java) { Bluetooth(app) }
        register(Clock::class.java) { Clock() }
        register(Concurrency::class.java) { Concurrency() }
        register(GaiaData::class.java) { GaiaData(get(), get(), get()) }
        register(Gson::class.java) { Gson() }
        // Mode 0 is Context.MODE_PRIVATE.
        register(Preferences::class.java) { Preferences(app.getSharedPreferences("global", 0)) }
        register(MetaDataRepository::class.java) { MetaDataRepository(get(), get()) }
        register(HeadphoneData::class.java) { HeadphoneData(get(), get(), get(), get()) }
        register(OkHttpClient::class.java) { OkHttpClient() }
        // Adds the module's bindings, among them UpdateCheck, which the tests fetch from this
        // registry.
        UpdateModule.init(this)
    }

    /** A connected stand-in headphone on firmware [firmware], for which the server offers 1.3.0. */
    private fun headphone(address: String, firmware: String = "1.2.3.0") = StandInHeadphone(address).also {
        // The version the earbud reports, which UpdateCheck compares against the server's offer.
        it.earbud().firmware = firmware
        // The offer is keyed by the device name and carries a four-part image version, while the
        // offered version has three parts.
        server.firmware[it.name] = FirmwareServer.Firmware("1.3.0", StandInDfu.image("1.3.0.0"))
        // Makes this headphone the one HeadphoneData reads. A later call selects the newer
        // headphone, which the first two tests rely on.
        registry.get<MetaDataRepository>().select(BdHeadphone.BhpGeneric(address, it.name)).blockingGet()
    }

    /**
     * The device type comes from a live UpdateCheck run. The !! throws if no update is offered, so
     * this only works for a headphone below the server's version. setup() drives the activity
     * through create, start and resume.
     */
    private fun screen(device: StandInHeadphone) = Robolectric.buildActivity(UpdateActivity::class.java,
        UpdateActivity(app, device.address, registry.get<UpdateCheck>().execute().blockingGet()!!.deviceType)).setup().get()

    private fun UpdateActivity.status() = findViewById<TextView>(R.id.update_status)!!.text.toString()

    /** Runs the main looper (5x faster than real time, for the upgrade's pauses) until [done]. */
    private fun runUntil(done: () -> Boolean) {
        // The deadline is wall-clock time, so a stuck upgrade ends the test with "timed out" from
        // check() after 90 seconds.
        val end = System.currentTimeMillis() + 90_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The short real sleep gives background threads time to post their results to the
            // looper before the next idle.
            Thread.sleep(10)
        }
    }

    @After
    fun stop() {
        // Blocks until the link is down, so the next test starts with no connection.
        registry.get<HeadphoneData>().disconnect().blockingAwait()
        server.stop()
    }

    @Test
    fun theCheckOffersANewerDeployVersionAndStaysSilentWhenCurrent() {
        val device = headphone("00:22:BB:00:08:01")
        val check = registry.get<UpdateCheck>()

        val offer = check.execute().blockingGet()!!
        assertEquals(device.name, offer.deviceType)
        assertEquals("1.3.0", offer.latest())
        // The check keeps its last result, here a list holding exactly this one device.
        assertEquals(offer, check.cachedUpdateInfo!!.devices.single())

        headphone("00:22:BB:00:08:02", firmware = "1.3.0.0")
        assertNull(check.execute().blockingGet())
    }

    @Test
    fun versionsAreComparedPartByPartWithTwoDigitMinors() {
        val check = registry.get<UpdateCheck>()
        val device = headphone("00:22:BB:00:08:03", firmware = "1.10.0.0")
        server.firmware[device.name] = FirmwareServer.Firmware("2.0.0", StandInDfu.image("2.0.0.0"))
        assertEquals("2.0.0", check.execute().blockingGet()!!.latest())

        headphone("00:22:BB:00:08:04", firmware = "2.0.0.0")
        // Replaces the offer under the first device's name. Whichever offer applies to the
        // selected headphone, 1.3.0 or 1.10.1, its first part 1 is below the 2 of 2.0.0.0.
        server.firmware[device.name] = FirmwareServer.Firmware("1.10.1", StandInDfu.image("1.10.1.0"))
        assertNull(check.execute().blockingGet())
    }

    @Test
    fun theUpgradeRunsThroughTheRebootToCompletion() {
        val device = headphone("00:22:BB:00:08:03")
        // Opening the screen is enough to start the upgrade; no button is pressed.
        val screen = screen(device)

        runUntil { screen.status() == screen.getString(R.string.update_completed) }

        // The bytes the headphone ended with must equal the offered image.
        assertTrue(StandInDfu.image("1.3.0.0").contentEquals(device.dfu.installed))
        // the link dropped at the reboot (resume point 3); the upgrade reconnected, resumed there and committed
        assertEquals(1, device.dfu.reboots)
        val log = device.dfu.log
        // Only the slice from the last 0x13 to the end is checked, that is, the exchange after the
        // reconnect, which must be exactly these four commands.
        assertEquals(listOf(0x13, 0x01, 0x0E, 0x10), log.subList(log.lastIndexOf(0x13), log.size)) // sync, start, commit
        // On completion the single button turns into the close action.
        assertEquals(screen.getString(R.string.update_close), screen.findViewById<Button>(R.id.update_button)!!.text)
        // a fresh read of the headphone sees the new firmware, and the check is silent
        val fresh = HeadphoneData(MetaDataRepository(registry.get(), Gson()), registry.get(), registry.get(), Clock())
        assertEquals("1.3.0.0", fresh.firmwareVersion.blockingGet())
        assertNull(UpdateCheck(OkHttpClient(), Gson(), fresh, registry.get()).execute().blockingGet())
    }

    @Test
    fun aDeviceErrorThatIsTerminalFailsTheUpgrade() {
        // The failure is set before the screen opens, so the first start request already fails.
        val device = headphone("00:22:BB:00:08:04").apply { dfu.failOn(0x01, 0x13) } // START_REQ: wrong variant

        val screen = screen(device)
        // 0x13 written in decimal is 19, the number the status is expected to show.
        runUntil { screen.status().contains("error 19") }

        // Waited for separately, because the abort exchange can land after the error text appears.
        runUntil { device.dfu.aborts > 0 }
        assertEquals(0, device.dfu.reboots)
        // No reboot happened, so the earbud still reports the old version.
        assertEquals("1.2.3.0", device.earbud().firmware)
    }

    @Test
    fun theUserAbortsTheUpgrade() {
        // a slow transfer in one data request, so the abort comes mid-request (between two requests
        // the abort's own exchange would take the headphone's next request for itself)
        val device = headphone("00:22:BB:00:08:05").apply { dfu.chunkSize = 1 shl 20; dfu.dataMillis = 30 }
        val screen = screen(device)
        // Progress above zero proves the transfer is under way before the abort.
        runUntil { screen.findViewById<ProgressBar>(R.id.update_progress)!!.progress > 0 }

        // While an upgrade runs, the same button aborts it.
        screen.findViewById<Button>(R.id.update_button)!!.performClick()

        // Both conditions are required: the screen reports the abort and the headphone received an
        // abort command.
        runUntil { screen.status() == screen.getString(R.string.update_aborted) && device.dfu.aborts > 0 }
        assertEquals(0, device.dfu.reboots)
        assertEquals("1.2.3.0", device.earbud().firmware)
    }
}
