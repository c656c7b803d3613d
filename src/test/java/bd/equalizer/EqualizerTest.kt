/*
 * Drives EqualizerFragmentModel against a StandInHeadphone, with the registry built here passed to
 * EqualizerModule both through init and as its onResolve lookup. Each test creates a device at its
 * own address, selects it, waits for the model to finish loading and calls one model action. It
 * then uses until() to poll both the device's settings or gains and the model's data. The tests
 * cover a fixed preset, a drawn curve, a preset saved in QuickStorage, and a gain the device
 * refuses.
 */
package bd.equalizer

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.property.EqualizerPreset
import bd.utils.QuickStorage
import bx.sting.DynamicRegistry
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerSettings.UserEQBank
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.headphone.StandInHeadphone
import java.time.Duration

/** The equalizer model as EqualizerModule and the registry join it, over the stand-in headphone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Each factory resolves its dependencies with get from this same registry.
     */
    private val registry = DynamicRegistry(name = "test").apply {
        register(Bluetooth::class.java) { Bluetooth(app) }
        register(GaiaData::class.java) { GaiaData(get(Bluetooth::class.java), Clock(), Concurrency()) }
        register(Preferences::class.java) { Preferences(app.getSharedPreferences("global", 0)) }
        register(MetaDataRepository::class.java) { MetaDataRepository(get(Preferences::class.java), Gson()) }
        register(HeadphoneData::class.java) { HeadphoneData(get(MetaDataRepository::class.java), get(GaiaData::class.java), get(Bluetooth::class.java), Clock()) }
        register(QuickStorage::class.java) { QuickStorage(app, Gson()) }
        register(Clock::class.java) { Clock() }
        EqualizerModule.init(this)
        // Module lookups go to this registry, and tracking calls are dropped.
        EqualizerModule.onResolve = { get(it) }
        EqualizerModule.onTrack = {}
    }

    /** The stand-in as the start sets it up: its custom EQ spans -12..12 dB in 1 dB steps (gains in 1/60 dB). */
    private fun device(address: String) = StandInHeadphone(address).also {
        // Recorded as the selected headphone before any model is built.
        registry.get(MetaDataRepository::class.java).select(BdHeadphone.BhpGeneric(address, it.name)).blockingGet()
    }

    /**
     * Returns only after the model's data has left its loading state; otherwise until() fails the
     * test.
     */
    private fun loadedModel() = EqualizerFragmentModel().also { model -> until { !model.data.value.isLoading } }

    private fun until(condition: () -> Boolean) {
        // Runs at most 400 rounds, each advancing the main looper's clock by 50 ms and then
        // sleeping 20 ms: about 20 s of looper time and 8 s of wall time before the test fails.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the fake clock runs the retry delays
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met")
    }

    @After
    fun disconnect() {
        registry.get(HeadphoneData::class.java).disconnect().blockingAwait()
    }

    @Test
    fun pickingAFixedPresetWritesTheEqualizerStateAndEndsCustomEq() {
        // Custom EQ starts switched on, so the test can see the preset switch it off.
        val device = device("00:22:BB:00:11:01").apply { settings = settings.toBuilder().setCustomEqEnable(true).build() }
        val model = loadedModel()

        model.onSelectPreset(EqualizerPreset.BassBoost)

        until { device.settings.eqBank == UserEQBank.bass_boost && !device.settings.customEqEnable }
        assertEquals(EqualizerPreset.BassBoost, model.data.value.presetSelected)
    }

    @Test
    fun aCurveDrawnOnTheCanvasWritesTheGainsAndSwitchesCustomEqOn() {
        val device = device("00:22:BB:00:11:02")
        val model = loadedModel()
        // 5 bands over 600 px: band 0 at x 100; the graph is 300 px high below a 30 px label half
        model.onCustomEqLayout(Size(600f, 300f), IntSize(0, 60))

        // The touch at y 105 is 75 px below the graph's top at 30 px. Over 300 px spanning 24 dB,
        // that is 6 dB under +12, so +6 dB, which is 360 in 1/60 dB. DOWN, MOVE and UP at one
        // point make up a whole gesture on band 0.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            model.onCustomEqChange(MotionEvent.obtain(0, 0, it, 100f, 105f, 0))
        }

        until { device.settings.customEqEnable }
        // Only band 0 changes, and the device and the model agree on the written gains.
        assertEquals(listOf(360, 0, 0, 0, 0), device.eqGains)
        assertEquals(listOf(360, 0, 0, 0, 0), model.data.value.customGains)
    }

    @Test
    fun aSavedPresetOutlivesItsRepositoryAndIsRenamedAndDeleted() {
        // Gains of 60 and 120 are 1 dB and 2 dB; with custom EQ on, they form the current custom
        // curve.
        device("00:22:BB:00:11:03").apply { eqGains = listOf(60, 120, 0, 0, 0); settings = settings.toBuilder().setCustomEqEnable(true).build() }
        val model = loadedModel()
        // Polls the raw text stored under the repository's key for the name; a null restore counts
        // as not yet stored.
        fun stored(name: String) = until { runBlocking { QuickStorage(app, Gson()).restore("EqualizerPresetRepository") }?.contains(name) == true }

        model.onSavePreset(0, "Mine")
        stored("Mine")
        // A new repository over a new QuickStorage reads the preset back, which shows it was
        // persisted and not only held in memory.
        val restored = EqualizerPresetRepository(QuickStorage(app, Gson()))
        until { restored.flow().value[0] == EqualizerPresetRepository.CustomPreset("Mine", listOf(60, 120, 0, 0, 0)) }

        // Rename and delete act on the matched preset, so the test waits until the current gains
        // match the saved one.
        until { model.data.value.matchedCustomPreset != null }
        model.onRename("Renamed")
        stored("Renamed")

        model.onDelete()
        until { model.data.value.matchedCustomPreset == null }
        // Once the delete is persisted, the stored text no longer contains the name.
        until { runBlocking { QuickStorage(app, Gson()).restore("EqualizerPresetRepository") }?.contains("Renamed") == false }
    }

    @Test
    fun aGainTheHeadphoneRefusesLeavesTheScreenOnTheHeadphonesGains() {
        val device = device("00:22:BB:00:11:04")
        val model = loadedModel()

        // 900 is 15 dB, above the +12 dB ceiling; the model shows the value straight away.
        model.onPreset(EqualizerListItem.Preset.Custom(listOf(900, 0, 0, 0, 0), false, "too loud"))
        assertEquals(listOf(900, 0, 0, 0, 0), model.data.value.customGains)

        // After the device refuses the gain, the model falls back to the device's zeros and
        // deselects custom.
        until { model.data.value.customGains == listOf(0, 0, 0, 0, 0) && model.data.value.customSelected == false }
        assertEquals(listOf(0, 0, 0, 0, 0), device.eqGains)
    }
}
