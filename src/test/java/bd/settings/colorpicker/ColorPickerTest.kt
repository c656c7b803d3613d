package bd.settings.colorpicker

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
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
import top.defaults.colorpicker.ColorPickerView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorPickerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    private val gaia = GaiaData(bluetooth, Clock(), Concurrency())
    /**
     * Uses the same "global" preferences file as the other screen tests.
     */
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, Clock())

    @After
    fun disconnect() {
        headphone.disconnect().blockingAwait()
    }

    /**
     * Fails through assertTrue once 10 s of wall-clock time pass; idle() runs only tasks already
     * due and does not move the looper clock forward.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Taps the toolbar's button labelled [label]. */
    private fun tap(toolbar: View, label: String) {
        // Lets pending main-looper work finish so the toolbar's semantics tree is current.
        shadowOf(Looper.getMainLooper()).idle()
        // Expects the toolbar's first child to be its Compose root; the cast throws otherwise.
        val root = (toolbar as ViewGroup).getChildAt(0) as RootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // single() throws unless exactly one node has label among its texts; that node's click
        // action is then invoked directly.
        all(root.semanticsOwner.rootSemanticsNode).single { label in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun thePickedColourIsSavedOnTheHeadphoneAndTheScreenCloses() {
        // Starts with a colour other than the one picked later, so the final assertion can only
        // pass after a write.
        val device = StandInHeadphone("00:22:BB:00:10:01", defaults = StandInHeadphone.DEFAULT_SETTINGS.toBuilder().setLgsColor(0x0000FF).build())
        metaData.select(BdHeadphone.BhpGeneric(device.address, device.name)).blockingGet()
        // The !! makes any request other than HeadphoneData fail at once with a
        // NullPointerException.
        SettingsModule.onResolve = { mapOf(HeadphoneData::class.java to headphone)[it]!! }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = ColorPickerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Asks the fragment's own ViewModelStore, so it reads the model kept for that fragment.
        val model = ViewModelProvider(screen)[ColorPickerModel::class.java]
        // The screen has loaded the device's colour before any touch.
        until { model.data.value.headphoneColorValue == 0x0000FF }

        // a touch at the wheel's right edge picks pure red, then the toolbar's save
        val wheel = activity.findViewById<ColorPickerView>(R.id.color_picker)!!
        // Only ACTION_DOWN is sent, at 10 px past the right edge and half the height.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.width + 10f, wheel.height / 2f, 0))
        tap(activity.findViewById(R.id.toolbar)!!, activity.getString(R.string.color_picker_save))

        // Saving finishes the host activity; the colour is checked after that.
        until { activity.isFinishing }
        assertEquals(0xFF0000, device.settings.lgsColor)
    }
}
