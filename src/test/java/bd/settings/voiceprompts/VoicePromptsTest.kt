package bd.settings.voiceprompts

import android.app.Application
import android.os.Looper
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.settings.R
import bd.settings.SettingsModule
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerSettings.VoicePromptLanguageSlot
import com.google.gson.Gson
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoicePromptsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    private val gaia = GaiaData(bluetooth, Clock(), Concurrency())
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, Clock())

    @After
    fun disconnect() {
        headphone.disconnect().blockingAwait()
    }

    /**
     * Fails through assertTrue after 10 s of wall-clock time; each round runs the due main-looper
     * tasks and sleeps 20 ms.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theLanguageAndAGroupPickedOnTheScreenReachTheHeadphone() {
        val device = StandInHeadphone("00:22:BB:00:10:02")
        metaData.select(BdHeadphone.BhpGeneric(device.address, device.name)).blockingGet()
        // Any class other than HeadphoneData throws a NullPointerException from the !!.
        SettingsModule.onResolve = { mapOf(HeadphoneData::class.java to headphone)[it]!! }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, VoicePromptsFragment()).commitNow()
        // Looks the button up fresh on each call; the !! fails the test if the id is not in the
        // layout.
        fun button(id: Int) = activity.findViewById<CompoundButton>(id)!!
        // Starting state read from the device: English and the battery group checked.
        until { button(R.id.voiceprompts_english).isChecked && button(R.id.voiceprompts_group_battery).isChecked }

        button(R.id.voiceprompts_german).performClick()
        // Picking German must store SLOT_1 as the language slot.
        until { device.settings.vpLanguageSlot == VoicePromptLanguageSlot.SLOT_1 }
        button(R.id.voiceprompts_group_battery).performClick()
        // Unchecking the battery group sets its disable flag, so a checked group means the prompts
        // are on.
        until { device.settings.vpGroupDisable.battery }

        // read back: the screen shows what the headphone keeps
        until { !button(R.id.voiceprompts_group_battery).isChecked && button(R.id.voiceprompts_german).isChecked }
        // Only the battery group changed; the other disable flags keep their value.
        assertEquals(false, device.settings.vpGroupDisable.ancTransparency)
    }
}
