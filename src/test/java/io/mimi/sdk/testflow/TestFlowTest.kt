/*
 * Drives TestFlowActivity end to end under Robolectric, against MimiServer and a StandInHeadphone
 * chosen through the sound profile module. Each test builds the activity with start(), then moves
 * on with tap() and runUntil(). Those helpers run the main looper in 100 ms steps, press the
 * response button on audible tones and poll a condition. The tests read the engine's state from
 * HTE and what was submitted from server.tests. stop() takes down the activity, the engine, the
 * headphone connection, MimiCore and the server after every test.
 */
package io.mimi.sdk.testflow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.soundprofile.SoundProfile
import bd.soundprofile.SoundProfileModule
import bd.soundprofile.ui.SoundProfileActivity
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import com.google.gson.Gson
import io.mimi.hte.EarSideType
import io.mimi.hte.HTE
import io.mimi.hte.TestStatusType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.profile.cards.CreateHearingIdCardFragment
import io.mimi.sdk.profile.cards.PttTestResultsCardFragment
import io.mimi.sdk.profile.cards.SoundPersonalizationCardFragment
import io.mimi.sdk.profile.introduction.IntroductionFragment
import io.mimi.sdk.testflow.activity.TestFlowActivity
import io.mimi.sdk.testflow.steps.hearingtest.HteRunStep
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowDialog
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import java.time.Duration

/** The hearing test as the profile starts it, on the stand-in engine (io.mimi.hte) and the stand-in Mimi backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestFlowTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    /**
     * Mode 0 is Context.MODE_PRIVATE for the "global" preferences file.
     */
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, GaiaData(bluetooth, Clock(), Concurrency()), bluetooth, Clock())
    private val soundProfile = SoundProfile(headphone, metaData, bluetooth)
    private val server = MimiServer.start()
    /**
     * Picking the device in the metadata repository at construction makes it the selected
     * headphone before any activity starts; blockingGet waits for the selection to finish.
     */
    private val device = StandInHeadphone("00:22:BB:00:02:01").also {
        metaData.select(BdHeadphone.BhpGeneric(it.address, it.name)).blockingGet()
    }
    private val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    /**
     * An A2DP output device; the tests add and remove it to connect and disconnect the headphones.
     */
    private val headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()
    /**
     * Null until start() runs; screen dereferences it with !!, so the helpers that use screen need
     * start() first.
     */
    private var flow: ActivityController<TestFlowActivity>? = null

    init {
        server.pointSdkAt(app)
        // The resolver hands out the app for Context and soundProfile for SoundProfile, and null
        // for any other class.
        SoundProfileModule.onResolve = { mapOf(Context::class.java to app, SoundProfile::class.java to soundProfile)[it] }
        SoundProfileModule.onCreate()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The device is added at construction without notifying listeners, so the headphones count
        // as connected from the start.
        audio.addOutputDevice(headphones, false)
    }

    @After
    fun stop() {
        // An activity that already finished itself, such as after a submit or an abort, is not
        // driven through its lifecycle again.
        flow?.run { if (!get().isDestroyed) pause().stop().destroy() }
        // Posted work is drained before the engine, the connection, MimiCore and the server are
        // shut down.
        shadowOf(Looper.getMainLooper()).idle()
        HTE.shutdown()
        headphone.disconnect().blockingAwait()
        MimiCore.dispose()
        server.stop()
    }

    private val screen get() = flow!!.get()

    /** Runs the main looper (the engine's tones, the steps) until [condition]; the user presses on every tone of [hearsFrom] dB or louder. */
    private fun runUntil(what: String, hearsFrom: Int = 20, condition: () -> Boolean) {
        // Wall-clock limit of 60 s; when it is exceeded, check throws with the text in what.
        val end = System.currentTimeMillis() + 60_000
        var pressed = -1
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass moves Robolectric's main-looper clock by 100 ms and runs whatever is due,
            // which advances the steps and the engine's tones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A key for the current tone, so each tone is answered once. For example, level 25 at
            // a progress hash of 3 gives 3025.
            val tone = HTE.toneLevel + 1000 * HTE.progress.hashCode()
            // Tones quieter than hearsFrom go unanswered, which is how a test sets the thresholds
            // that end up in the submission.
            if (HTE.isTonePlaying && HTE.toneLevel >= hearsFrom && tone != pressed) { pressed = tone; respond() }
            // Lets real time pass while no tone plays.
            if (!HTE.isTonePlaying) Thread.sleep(2)
        }
    }

    /**
     * Does nothing when no response button is on screen. Otherwise it sends a down and an up 50 ms
     * apart at (1, 1).
     */
    private fun respond() = screen.findViewById<View>(R.id.responseButton)?.let { b ->
        val t = SystemClock.uptimeMillis()
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * Reads TestFlowActivity's private testFlow field by reflection. If reading the field fails,
     * step() returns null, which also satisfies the conditions of the form "!is HteRunStep".
     */
    private fun step() = runCatching { screen.javaClass.getDeclaredField("testFlow").apply { isAccessible = true }.get(screen) }
        .getOrNull()?.let { (it as io.mimi.sdk.testflow.flowfactory.TestFlow).flow.currentStep() }

    /** Taps the shown button with [id] once [text] is on it. */
    private fun tap(id: Int, text: Int, beforeTap: () -> Unit = {}) {
        val label = app.getString(text)
        // Searches the whole frameContainer subtree for a visible TextView whose id matches and
        // whose text is exactly the label.
        fun button() = screen.findViewById<View>(R.id.frameContainer)!!.allViews().filterIsInstance<TextView>()
            .firstOrNull { it.id == id && it.isShown && it.text.toString() == label }
        runUntil(label) { button() != null }
        SystemClock.sleep(1000) // past the taps' throttle
        // Runs after the button is found and just before the click; the configuration test uses it
        // to end the outage so the retry succeeds.
        beforeTap()
        button()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first and lazy, listing each parent before its children.
     */
    private fun View.allViews(): Sequence<View> = sequenceOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

    /**
     * setup() takes the activity through create, start and resume; the optional intent carries the
     * extras of a launch from the profile.
     */
    private fun start(intent: android.content.Intent? = null) {
        flow = Robolectric.buildActivity(TestFlowActivity::class.java, intent).setup()
    }

    /** Headphone check, environment meter and volume, up to the practice run. */
    private fun passSetup() {
        tap(R.id.actionButton, R.string.mimi_generic_action_next)
        tap(R.id.actionButton, R.string.mimi_generic_action_next)
        tap(R.id.actionButton, R.string.mimi_flow_setup_volume_adjustment_button_label)
        runUntil("practice") { HTE.currentTestStatus == TestStatusType.RUNNING }
    }

    /**
     * Collects the fragments of every nested child manager, so cards hosted inside other fragments
     * are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun aPttTestFromTheProfileRunsBothEarsSubmitsAndTheProfileShowsTheResultPersonalized() {
        val profile = Robolectric.buildActivity(SoundProfileActivity::class.java).setup().get()
        // Waits until a fragment of cls is resumed, then returns the first fragment of that class.
        fun <F : Fragment> await(cls: Class<F>) = run {
            runUntil(cls.simpleName) { profile.supportFragmentManager.all().any { cls.isInstance(it) && it.isResumed } }
            profile.supportFragmentManager.all().first { cls.isInstance(it) }
        }
        await(IntroductionFragment::class.java).requireView().findViewById<View>(io.mimi.sdk.profile.R.id.getStartedBtn)!!.performClick()
        SystemClock.sleep(3_600_000) // past the taps' throttle, which the JVM's earlier tests share
        await(CreateHearingIdCardFragment::class.java).requireView().findViewById<View>(io.mimi.sdk.profile.R.id.testEarsBtn)!!.performClick()
        // The profile starts the flow for a result; the intent is taken from the shadow and
        // replayed into TestFlowActivity.
        runUntil("test flow launched") { shadowOf(profile).peekNextStartedActivityForResult() != null }
        val launched = shadowOf(profile).nextStartedActivityForResult
        start(launched.intent)

        passSetup()
        // Leaves the practice run without pressing on quiet tones below the 20 dB default.
        runUntil("practice done") { step() !is HteRunStep }
        tap(R.id.actionButton, R.string.mimi_flow_practice_complete_action)
        // The left ear is pressed from 20 dB and the right from 40 dB; the assertions below expect
        // exactly these as the submitted thresholds.
        runUntil("left ear", hearsFrom = 20) { step() !is HteRunStep }
        tap(R.id.actionButton, R.string.mimi_generic_action_next)
        runUntil("right ear", hearsFrom = 40) { step() !is HteRunStep }
        // After the right ear the activity submits and finishes without any further tap.
        runUntil("submitted") { screen.isFinishing }

        val test = server.tests.single()
        assertEquals("ptt", test.testType)
        // The id expected from the catalogue for the selected device.
        assertEquals("blue-byrd-2", test.headphoneId)
        assertEquals(setOf(20.0), test.points.filter { it.ear == "left" }.map { it.threshold }.toSet())
        assertEquals(setOf(40.0), test.points.filter { it.ear == "right" }.map { it.threshold }.toSet())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Hands the flow's result to the profile, as if the flow activity had returned.
        shadowOf(profile).receiveResult(launched.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        await(PttTestResultsCardFragment::class.java)
        val personalization = await(SoundPersonalizationCardFragment::class.java).requireView()
            .findViewById<TextView>(io.mimi.sdk.profile.R.id.mimiPlayerDescription)!!
        val on = app.getString(io.mimi.sdk.profile.R.string.mimi_audio_player_description_after)
        // The player description switches to the "after" text once personalization is on; the
        // headphone's mimiEnable setting should be true by then.
        runUntil("personalization on") { personalization.text.toString() == on }
        assertTrue(device.settings.mimiEnable)
    }

    @Test
    fun aConfigurationThatCantBeFetchedShowsTheFailureAndRetryLoadsIt() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        // The outage makes the configuration fetch fail; the retry tap clears it in beforeTap, so
        // the next attempt succeeds and Next appears, without any test being submitted.
        server.outages += "test-type-configuration"
        start()
        tap(R.id.actionButton, R.string.mimi_generic_action_retry) { server.outages.clear() }
        tap(R.id.actionButton, R.string.mimi_generic_action_next)
        assertTrue(server.tests.isEmpty())
    }

    @Test
    fun aHeadphoneCatalogThatCantBeLoadedShowsTheFailureAndATapLoadsIt() = runBlocking {
        // Renames the selected device so that the flow shows the headphone selection list.
        metaData.select(BdHeadphone.BhpGeneric(device.address, "Unlisted headphone")).blockingGet()
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        // With the catalogue down, the selection step shows its error text in the title.
        server.outages += "headphones"
        start()
        tap(R.id.actionButton, R.string.mimi_generic_action_next)
        val failure = app.getString(R.string.mimi_flow_setup_headphone_selection_item_error_title)
        fun shown(text: String) = screen.findViewById<View>(R.id.frameContainer)!!.allViews().filterIsInstance<TextView>()
            .firstOrNull { it.isShown && it.text.toString().startsWith(text) }
        runUntil("the failure") { shown(failure) != null }
        server.outages.clear()
        SystemClock.sleep(1000) // past the taps' throttle
        // Tapping the error title clears it and loads the catalogue again, now without the outage.
        shown(failure)!!.performClick()
        runUntil("the catalog") { shown("Blue Byrd (2nd gen.)") != null }
        SystemClock.sleep(1000)
        (shown("Blue Byrd (2nd gen.)")!!.parent as View).performClick()
        // Next is enabled only after a row has been picked.
        assertTrue(screen.findViewById<View>(R.id.frameContainer)!!.allViews().first { it.id == R.id.actionButton && it.isShown }.isEnabled)
    }

    @Test
    fun theHeadphonesDisconnectingInterruptsTheRunWithTheConnectivityDialog() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        start()
        passSetup()
        // Removing the output device with notification on is the disconnect; the run should pause
        // and show the disconnected title.
        audio.removeOutputDevice(headphones, true)
        runUntil("interrupted") { HTE.currentTestStatus == TestStatusType.PAUSED }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTv)
        assertEquals(app.getString(R.string.mimi_interruption_headphones_connection_title_disconnected), title!!.text.toString())

        // Adding the device back should resume the run and dismiss the dialog.
        audio.addOutputDevice(headphones, true)
        runUntil("resumed") { HTE.currentTestStatus == TestStatusType.RUNNING }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun abortingFromThePauseMenuEndsWithoutASubmission() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        start()
        passSetup()
        // Opens the pause menu through the toolbar action; the engine pauses at once, with no
        // looper step in between.
        screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menuActionPause, 0)
        assertEquals(TestStatusType.PAUSED, HTE.currentTestStatus)
        // The exit option should finish the flow as cancelled, with nothing sent to the server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exitOption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(server.tests.isEmpty())
    }
}
