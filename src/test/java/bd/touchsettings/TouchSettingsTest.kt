package bd.touchsettings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.property.InputPatterns
import bd.touchsettings.ui.TouchSettingsFragmentModel
import bx.sting.DynamicRegistry
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.TwsSideFilter
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.headphone.StandInHeadphone

/** The touch settings model as TouchSettingsModule and the registry join it, over the stand-in headphone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TouchSettingsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each register gives a factory; onResolve is set here, before the model is built below.
     */
    private val registry = DynamicRegistry(name = "test").apply {
        register(Bluetooth::class.java) { Bluetooth(app) }
        register(GaiaData::class.java) { GaiaData(get(Bluetooth::class.java), Clock(), Concurrency()) }
        register(MetaDataRepository::class.java) { MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson()) }
        register(HeadphoneData::class.java) { HeadphoneData(get(MetaDataRepository::class.java), get(GaiaData::class.java), get(Bluetooth::class.java), Clock()) }
        TouchSettingsModule.onResolve = { get(it) }
    }
    /**
     * Selected while the test instance is built, before the model below.
     */
    private val device = StandInHeadphone("00:22:BB:00:12:01", tws = true).also {
        registry.get(MetaDataRepository::class.java).select(BdHeadphone.FreeByrd(it.address)).blockingGet()
    }
    /**
     * Built last and waited on until loading ends, so each test starts from loaded data.
     */
    private val model = TouchSettingsFragmentModel().also { model -> until { !model.data.value.loading } }

    /**
     * At most 400 rounds; each runs the due main-looper tasks, checks, then sleeps 20 ms before
     * failing.
     */
    private fun until(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    /**
     * Turns the device's patterns into Mappings of their enum names, as a set, so order and
     * duplicates do not count.
     */
    private fun written() = device.inputPatterns.map { InputPatterns.Mapping(it.twsSideFilter.name, it.pattern.name, it.event.name) }.toSet()

    @After
    fun disconnect() {
        registry.get(HeadphoneData::class.java).disconnect().blockingAwait()
    }

    @Test
    fun pickingAPresetAsksToDropTheCustomOneAndWritesItsPatterns() {
        // Subscribed before the call below so its prompt is recorded.
        val prompts = model.prompts.test()
        assertEquals(TouchSettingsFragmentModel.CUSTOM, model.data.value.selectedPreset) // the stand-in's own patterns

        // With a custom set in place, picking preset 1 only prompts; nothing is written until it
        // is confirmed.
        model.selectPreset(1)
        val onTheGo = prompts.values().single() as InputPatterns
        model.confirmSelectPreset(onTheGo)

        until { written() == onTheGo.entries.toSet() }
        until { model.data.value.selectedPreset == "on-the-go" }
    }

    @Test
    fun changingOneMappingWritesOnlyThatEarbudsSide() {
        // Confirming directly writes preset 0 without any prompt.
        model.confirmSelectPreset(TouchSettingsFragmentModel.PRESETS[0])
        until { model.data.value.selectedPreset == "default" }

        // Assigns the single-tap action to the left earbud only.
        model.selectMapping(InputPatterns.Mapping("TWS_ANY", "MFB_SP_1X", "VOLUME_PLUS"), TwsSideFilter.TWS_L_STEREO_ONLY)

        until { InputPatterns.Mapping("TWS_L_STEREO_ONLY", "MFB_SP_1X", "VOLUME_PLUS") in written() }
        // The full single-tap set: the call entries stay on TWS_ANY, and each side has its own
        // entry.
        val singleTap = written().filter { it.pattern == "MFB_SP_1X" }.toSet()
        assertEquals(setOf(
            InputPatterns.Mapping("TWS_ANY", "MFB_SP_1X", "CALL_ACCEPT"),
            InputPatterns.Mapping("TWS_ANY", "MFB_SP_1X", "CALL_CYCLE"),
            InputPatterns.Mapping("TWS_R_STEREO_ONLY", "MFB_SP_1X", "MUSIC_PLAY_PAUSE"),
            InputPatterns.Mapping("TWS_L_STEREO_ONLY", "MFB_SP_1X", "VOLUME_PLUS"),
        ), singleTap)
        // Any edit of a mapping makes the selection custom.
        assertEquals(TouchSettingsFragmentModel.CUSTOM, model.data.value.selectedPreset)
    }

    @Test
    fun disablingTouchTurnsItOffAndOnAgainWithTheSwitchFollowing() {
        // The switch is on when touch is disabled, read from the model's value.
        fun switchOn() = model.data.value.disableTouch.valueOrNull() == true // as TouchSettingsItem's switch shows it
        // Passes the current state, so starting off it disables touch and the switch turns on.
        model.toggleTouch(switchOn())
        until { device.settings.touchOutOfCaseDisable && switchOn() }

        model.toggleTouch(switchOn())
        until { !device.settings.touchOutOfCaseDisable && !switchOn() }
    }

    @Test
    fun resettingTheControlsReachesTheHeadphoneAndShowsItsDefaults() {
        model.confirmSelectPreset(TouchSettingsFragmentModel.PRESETS[0])
        // Waits until preset 0 differs from the defaults on the device, so the reset has something
        // to undo.
        until { device.inputPatterns != StandInHeadphone.DEFAULT_PATTERNS }
        val prompts = model.prompts.test()
        model.resetToDefaultControls()
        // Asking to reset only prompts, with one Unit.
        assertEquals(listOf<Any>(Unit), prompts.values())
        model.confirmResetToDefaultControls()
        until { device.inputPatterns == StandInHeadphone.DEFAULT_PATTERNS }
        // The preset the model shows as selected must hold exactly what the device now keeps.
        until { model.data.value.run { presets.single { it.id == selectedPreset }.entries.toSet() } == written() }
    }
}
