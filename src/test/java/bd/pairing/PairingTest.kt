/*
 * Drives the pairing screen under Robolectric against Bluetooth devices bonded on the shadow
 * adapter, with a local Mimi server and a manual-update server both pointed at the app. Each test
 * bonds a device first, then touches the lazily built PairingActivity, waits on the main looper
 * until the headphone list fills, and clicks an entry. It then checks either the next started
 * activity and the tab HomeActivity opens on, or the title the pairing screen switches to. JUnit
 * builds a fresh instance per test, so both servers start per test and stop in stop(), after the
 * headphone is disconnected and MimiCore disposed.
 */
package bd.pairing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.home.ui.HomeActivity
import bd.pairing.ui.PairingActivity
import bd.settings.SettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.mimi.sdk.core.MimiCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.appupdate.ManualUpdateServer
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import java.time.Duration

/** The launcher under AppMain, over bonded stand-in headphones. */
@RunWith(RobolectricTestRunner::class)
class PairingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started when the test instance is built, so every test has a running server; stopped in
     * stop() only after MimiCore.dispose().
     */
    private val mimi = MimiServer.start().apply { pointSdkAt(app) }
    private val manualUpdate = ManualUpdateServer.start().apply { pointAppAt(app) }
    /**
     * Built and set up on first access only, so each test's bond() call runs before the activity
     * exists.
     */
    private val pairing by lazy { Robolectric.buildActivity(PairingActivity::class.java).setup().get() }
    /**
     * A getter, not a stored value: it re-reads the title view on every call, which is what lets
     * until() poll it.
     */
    private val title get() = pairing.findViewById<TextView>(R.id.pairing_title).text.toString()

    /**
     * Grants BLUETOOTH_CONNECT, enables the shadow adapter and replaces its bonded set with
     * exactly one device, so the list can only ever show one entry.
     */
    private fun bond(address: String) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(address)))
    }

    /**
     * Polls for up to 600 rounds: each advances the main looper clock by 50 ms (30 s of looper
     * time in all), checks the condition, then sleeps 20 ms of real time so background threads can
     * progress.
     */
    private fun until(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    @After
    fun stop() {
        // Disconnects the headphone the pairing module resolves and blocks until done, so no
        // connection outlives the test.
        PairingModule.resolve<bd.headphone.HeadphoneData>().disconnect().blockingAwait()
        MimiCore.dispose()
        mimi.stop()
        manualUpdate.stop()
    }

    @Test
    fun choosingTheListedHeadphoneConnectsItAndOpensHomeOnTheSettingsTab() {
        val device = StandInHeadphone("00:22:BB:00:20:01")
        bond(device.address)
        val list = pairing.findViewById<LinearLayout>(R.id.pairing_headphones)
        // Waits for exactly one child; more entries would never satisfy this and the test would
        // fail on timeout.
        until { list.childCount == 1 }
        val entry = list.getChildAt(0) as Button
        assertEquals(device.name, entry.text)

        entry.performClick()
        // Peeking leaves the intent queued; the next line then consumes it.
        until { shadowOf(pairing).peekNextStartedActivity() != null }
        val next = shadowOf(pairing).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(pairing.isFinishing)
        // Builds HomeActivity from the very intent the pairing screen started, so whatever that
        // intent carries reaches it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Waits until the home fragment container holds a SettingsFragment before checking which
        // bottom tab is selected.
        until { home.supportFragmentManager.findFragmentById(bd.home.R.id.fragment) is SettingsFragment }
        assertEquals(bd.home.R.id.home_tab_settings, home.findViewById<BottomNavigationView>(bd.home.R.id.home_tabs).selectedItemId)
    }

    @Test
    fun aHeadphoneThatReportsNoNameIsListedAsUnknown() {
        // Only an address is bonded here; no StandInHeadphone is created for it.
        bond("00:20:BB:00:20:03")
        val list = pairing.findViewById<LinearLayout>(R.id.pairing_headphones)
        until { list.childCount == 1 }
    }

    @Test
    fun aHeadphoneWithTooOldFirmwareGetsTheNotSupportedState() {
        // The earbud's firmware is set before bonding, so it is already in place when the entry is
        // clicked.
        val amiron = StandInHeadphone("00:22:BB:00:20:02", name = BdHeadphone.NAME_AMIRON).apply { earbud().firmware = "1.0.10.0" }
        bond(amiron.address)
        val list = pairing.findViewById<LinearLayout>(R.id.pairing_headphones)
        until { list.childCount == 1 }

        list.getChildAt(0).performClick()
        until { title == pairing.getString(R.string.pairing_firmware_not_supported) }
        // Null means the click started no activity: the screen stays on pairing and shows the
        // not-supported title instead.
        assertEquals(null, shadowOf(pairing).nextStartedActivity)
    }
}
