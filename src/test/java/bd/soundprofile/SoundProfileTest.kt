package bd.soundprofile

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.soundprofile.ui.SoundProfileActivity
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command
import com.google.gson.Gson
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import java.util.concurrent.TimeUnit

/** SoundProfile as AppModule registers it, over the stand-in headphone and the stand-in Mimi backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundProfileTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    private val gaia = GaiaData(bluetooth, Clock(), Concurrency())
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, Clock())
    private val soundProfile = SoundProfile(headphone, metaData, bluetooth)
    /**
     * Started for every test, though only tests that call startSdk() point the SDK at it.
     */
    private val server = MimiServer.start()

    private fun device(address: String) = StandInHeadphone(address).also {
        metaData.select(BdHeadphone.BhpGeneric(address, it.name)).blockingGet()
    }

    /**
     * The server address is set before onCreate(), so the SDK starts against it; onResolve returns
     * null for any class not in the map.
     */
    private fun startSdk() {
        server.pointSdkAt(app)
        SoundProfileModule.onResolve = { mapOf(android.content.Context::class.java to app, SoundProfile::class.java to soundProfile)[it] }
        SoundProfileModule.onCreate()
    }

    /**
     * Blocks for the first value combinedState emits.
     */
    private fun state() = soundProfile.combinedState.blockingFirst()

    @After
    fun stop() {
        // Stops the profile before dropping the headphone it talks to.
        soundProfile.ensureStopped().blockingAwait()
        headphone.disconnect().blockingAwait()
        MimiCore.dispose()
        server.stop()
    }

    @Test
    fun theSdkSessionInstallsThePresetOnTheHeadphone() = runBlocking {
        val device = device("00:22:BB:00:01:01")
        startSdk()
        // Signs in anonymously, then submits a hearing test with a threshold of 40 at 1000 and
        // 4000.
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        MimiCore.testsController.submitTestForResult(HearingTest(metadata = HearingTest.Metadata("ptt", null), data = mapOf(
            "audiogram" to listOf(1000, 4000).map { mapOf("frequency" to it, "threshold" to 40.0) })))

        soundProfile.driveBySdk(true).blockingAwait()
        // Blocks up to 20 s for a state with the profile installed, and throws a timeout error
        // otherwise.
        soundProfile.combinedState.filter { it.profileInstalled == true }.timeout(20, TimeUnit.SECONDS).blockingFirst()

        // the stand-in backend makes the preset from the submitted thresholds
        assertTrue(String(device.mimiPreset!!).contains(":1000:40"))
        // The device also got a non-empty preset id alongside the preset.
        assertTrue(device.mimiPresetId!!.isNotEmpty())
    }

    @Test
    fun intensityZeroSwitchesMimiOff() {
        val device = device("00:22:BB:00:01:02")
        // Started and enabled without the SDK, so only the device path is used.
        soundProfile.ensureStarted().blockingAwait()
        soundProfile.changeEnabled(true).blockingAwait()
        assertTrue(device.settings.mimiEnable)

        // An intensity of 0 must turn Mimi off on both the device and the combined state.
        soundProfile.changeIntensity(0f).blockingAwait()

        assertEquals(false, device.settings.mimiEnable)
        assertEquals(false, state().enabled)
    }

    @Test
    fun theScreenShowsTheStartedProfileOrTheFailure() {
        // Here the SDK starts before any headphone is selected.
        startSdk()
        device("00:22:BB:00:01:03")
        val screen = Robolectric.buildActivity(SoundProfileActivity::class.java).setup().get()
        // Waits up to 10 s for a started state, then drains the main looper so the screen draws
        // it.
        soundProfile.combinedState.filter { it.started }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sound_profile_container)!!.visibility)
        screen.finish()

        // Stops the profile so the next ensureStarted() runs again for the new device.
        soundProfile.ensureStopped().blockingAwait()
        // This device lacks MIMI_GET_INFO, so starting the profile on it fails.
        device("00:22:BB:00:01:04").apply { supported = supported - Command.MIMI_GET_INFO }
        // runCatching keeps the error thrown by blockingAwait() as a failure result instead of
        // ending the test.
        val failed = runCatching { soundProfile.ensureStarted().blockingAwait() }
        assertTrue(failed.isFailure)
        // A screen built after the failed start must show the error text.
        val error = Robolectric.buildActivity(SoundProfileActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val text = error.findViewById<TextView>(R.id.sound_profile_error)!!
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(app.getString(R.string.sound_profile_error), text.text.toString())
    }
}
