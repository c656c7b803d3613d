package bd.settings

import android.app.Application
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.allViews
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.headphone.property.AncMode
import bd.headphone.property.BdProperty
import bd.headphone.property.StatisticsEntry
import bd.headphone.property.StatisticsSource
import bd.headphone.property.StatisticsUpdate
import bd.settings.SettingsFragmentModel.Intent
import bd.settings.SettingsFragmentModel.Prompt
import bd.settings.compose.AncModePanel
import bd.soundprofile.SoundProfile
import bd.update.UpdateCheck
import bd.utils.FeatureState
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.cyrefen.proto.BhpProtos.BeyerMessage.Command
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.headphone.StandInHeadphone

/** The settings screen's model as the app joins it: SettingsModule -> SettingsFragmentModel -> HeadphoneData -> stand-in headphone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Stored in the "global" preferences before the UpdateCheck that open() builds with these same
     * prefs.
     */
    private val prefs = Preferences(app.getSharedPreferences("global", 0)).also { it[UpdateCheck.BASE_URL] = "http://127.0.0.1:1/" }
    private val bluetooth = Bluetooth(app)
    private val gaia = GaiaData(bluetooth, Clock(), Concurrency())
    private val metaData = MetaDataRepository(prefs, Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, Clock())
    private val soundProfile = SoundProfile(headphone, metaData, bluetooth)
    /**
     * Every Target the module is asked to open, in order; the tests compare this list to a single
     * Pairing.
     */
    private val targets = mutableListOf<SettingsModule.Target>()
    private lateinit var device: StandInHeadphone
    private lateinit var model: SettingsFragmentModel

    private fun open(tws: Boolean = false, setup: StandInHeadphone.() -> Unit = {}) {
        // no custom EQ, so the equalizer row is the preset one
        device = StandInHeadphone("00:22:BB:00:03:0${if (tws) 2 else 1}", tws = tws,
            defaults = StandInHeadphone.DEFAULT_SETTINGS.toBuilder().clearCustomEqEnable().build()).apply(setup)
        // Selected before the model is built, so the model finds this headphone when it resumes.
        metaData.select(BdHeadphone.BhpGeneric(device.address, device.name)).blockingGet()
        // Resolved by getValue, so a request for any class missing from this map throws
        // NoSuchElementException instead of returning null.
        val parts = mapOf(HeadphoneData::class.java to headphone, MetaDataRepository::class.java to metaData,
            SoundProfile::class.java to soundProfile, Bluetooth::class.java to bluetooth, GaiaData::class.java to gaia,
            UpdateCheck::class.java to UpdateCheck(OkHttpClient(), Gson(), headphone, prefs))
        SettingsModule.onResolve = { parts.getValue(it) }
        SettingsModule.onTarget = { targets += it }
        SettingsFragmentModel.cachedData = SettingsFragmentModel.Data() // a screen left open by another test class caches its headphone
        model = SettingsFragmentModel().apply { onResume() } // as SettingsFragment resumes it
        // Waits for both settings and info to finish loading and for more than 10 rows, so later
        // state() lookups do not race the first load.
        until { model.data.value.allSettingsLoaded && model.data.value.allInfoLoaded && model.data.value.states.size > 10 }
    }

    @After
    fun stop() {
        // Pause, then dispose, then disconnect: the model stops observing before the headphone
        // goes away, and the static cache is cleared last.
        model.onPause()
        model.dispose() // as when the screen is gone: its flows no longer cache
        headphone.disconnect().blockingAwait()
        SettingsFragmentModel.cachedData = SettingsFragmentModel.Data()
    }

    @Test
    fun changingAncReachesTheHeadphoneAndTheRowShowsIt() {
        open()
        model.onIntent(Intent.ChangeAncMode(AncMode.TRANSPARENT))
        // The model's AncMode.TRANSPARENT must reach the device as MODE_TRANSPARENCY.
        until { device.settings.ancMode == BeyerSettings.AncModes.MODE_TRANSPARENCY }
        // The row counts as settled only when it holds the new value, is no longer loading and
        // carries no error.
        until { state(BdProperty.AncMode)?.run { value == AncMode.TRANSPARENT && !loading && error == null } }
    }

    @Test
    fun aRefusedWriteShowsTheRowsErrorAndTheReReadValue() {
        open()
        device.supported -= Command.WRITE_SETTINGS
        model.onIntent(Intent.ChangeLowLatencyMode(true))
        // until returns the row itself once it carries an error; its value false is the one read
        // back after the refused write.
        val row = until { state(BdProperty.LowLatencyMode)?.takeIf { it.error != null } }
        assertEquals(false, row.value)
    }

    @Test
    fun factoryResetResetsTheHeadphoneAndAsksForPairing() {
        // Gaming mode starts on so the reset can be seen by it turning off.
        open { settings = settings.toBuilder().setGamingModeEnable(true).build() }
        assertEquals(false, state(BdProperty.FactoryReset)?.value) // the row offers a reset, no failure
        model.onIntent(Intent.FactoryReset)
        model.onIntent(Intent.FactoryResetConfirmation)
        // the dialog stays open and shows its success state
        until(15_000) { state(BdProperty.FactoryReset)?.value == true && model.data.value.prompts.contains(Prompt.FactoryReset) }
        // The reset reached the device: gaming mode is back off.
        assertEquals(false, device.settings.gamingModeEnable)
        model.onIntent(Intent.FactoryResetRestart)
        // Exactly one navigation, to pairing, and only after the restart intent.
        assertEquals(listOf(SettingsModule.Target.Pairing), targets)
    }

    @Test
    fun disconnectUnselectsTheHeadphoneAndReturnsToPairing() {
        open()
        model.onIntent(Intent.DisconnectHeadphone) // the header's disconnect button
        until { model.data.value.prompts.contains(Prompt.Disconnect) }
        model.onIntent(Intent.DisconnectHeadphoneConfirmation)
        // Nothing selected any more once the selected value holds null.
        until { metaData.selected.blockingFirst().valueOrNull() == null }
        until { targets == listOf(SettingsModule.Target.Pairing) }
    }

    @Test
    fun theAncPanelFollowsAModeChangedOnTheHeadphone() {
        open { settings = settings.toBuilder().setAncMode(BeyerSettings.AncModes.MODE_ANC).build() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST") // as SettingsFragment draws each new Data
        model.observe(activity) { data -> activity.setContent { AncModePanel(data[BdProperty.AncMode] as FeatureState<AncMode>) {} } }
        // selectedSegment counts segments left to right, so comparing it with an ordinal expects
        // the panel to lay its segments out in AncMode's declaration order.
        until { selectedSegment(activity) == AncMode.ON.ordinal }
        // Changed on the device directly, with no intent, so the panel can only follow it through
        // the model observing the headphone.
        device.settings = device.settings.toBuilder().setAncMode(BeyerSettings.AncModes.MODE_TRANSPARENCY).build()
        until { selectedSegment(activity) == AncMode.TRANSPARENT.ordinal }
    }

    @Test
    fun anLhdcDisabledEqualizerShowsTheHintInsteadOfOpening() {
        // 1 shl 1 is 2: only bit 1 of the disabled-features mask is set.
        open { earbud().status = earbud().status.toBuilder().setCurrentDisabledFeaturesBitmask(1 shl 1).build() } // EQ
        // the equalizer row passes the disabled flag that the list marks from DisabledCapabilities
        val disabled = until { (state(BdProperty.DisabledCapabilities)?.value as? Set<*>)?.contains(BdProperty.Equalizer) }
        // disabled is the true found in the DisabledCapabilities row, passed on as the equalizer
        // row does.
        model.onIntent(Intent.ChangeEqualizer(disabled))
        until { model.data.value.prompts.contains(Prompt.LhdcHint) }
        // The hint is shown as a prompt; no screen is opened.
        assertTrue(targets.isEmpty())
    }

    @Test
    fun theSoundProfileIntensityReachesSoundProfile() {
        open()
        // Waits until the Mimi row reports a started state before changing intensity.
        until { (state(BdProperty.MimiIntensity)?.value as? bd.soundprofile.MimiState)?.started }
        model.onIntent(Intent.ChangeSoundProfile(0.8f))
        until { soundProfile.combinedState.blockingFirst().intensity == 0.8f }
        // The intensity 0.8f reaches the device as 80.
        assertEquals(80, device.settings.mimiIntensity)
    }

    @Test
    fun statisticsShowPerEarbud() {
        open(tws = true)
        @Suppress("UNCHECKED_CAST")
        val stats = until { state(BdProperty.Statistics)?.value as? List<StatisticsUpdate> }
        // One update per earbud, left first, then right.
        assertEquals(listOf(StatisticsSource.TWS_LEFT, StatisticsSource.TWS_RIGHT), stats.map { it.source })
        assertEquals(listOf(7200, 7200), stats.map { it.data!![StatisticsEntry.UpTime] }) // seconds: the screen shows 2h 0m
    }

    /**
     * Null when the model has no row for p yet.
     */
    private fun state(p: BdProperty) = model.data.value.states[p]

    /** The segment drawn as selected: the one lifted above its neighbours. */
    private fun selectedSegment(activity: AppCompatActivity): Int {
        // The first Compose root among the decor view's descendants; first() throws if none is
        // drawn yet.
        val root = activity.window.decorView.allViews.filterIsInstance<RootForTest>().first()
        // Depth-first, parent before children, so every semantics node is listed.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // Clickable nodes sorted by left edge give segment indices; the selected one has a zIndex
        // modifier whose single value is 1f, and the result is -1 when none has it.
        return all(root.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsActions.OnClick in it.config }
            .sortedBy { it.boundsInRoot.left }.indexOfFirst { button ->
                button.layoutInfo.getModifierInfo().any { (it.modifier as? InspectableValue)?.run { nameFallback == "zIndex" && inspectableElements.single().value == 1f } == true }
            }
    }

    /**
     * Polls for up to ms of wall-clock time, advancing the main looper 50 ms per round, and
     * returns the first result that is neither null nor false, so a Boolean condition must be true
     * while any other value returns as is.
     */
    private fun <T> until(ms: Long = 8_000, what: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the model debounces on the main looper
            what()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        // The message carries the whole model data, to show which row never settled.
        error("timed out; states: ${model.data.value}")
    }
}
