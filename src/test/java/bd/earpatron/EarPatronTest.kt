/*
 * Builds the headphone data chain by hand and selects a StandInHeadphone whose earbud reports a
 * sound dose of 60. It then shows EarPatronFragment in a bare activity, with EarPatronModule's
 * registry holding only that HeadphoneData. The reading arrives asynchronously, so the test polls
 * until the percentage text fills, then checks its format and the status text for the 50 to 75
 * range.
 */
package bd.earpatron

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import bd.earpatron.ui.EarPatronFragment
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bx.sting.DynamicRegistry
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EarPatronTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    private val gaia = GaiaData(bluetooth, Clock(), Concurrency())
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, gaia, bluetooth, Clock())

    @After
    fun disconnect() {
        // Leaves each test disconnected, blocking until the disconnect completes.
        headphone.disconnect().blockingAwait()
    }

    @Test
    fun theScreenShowsTheHeadphonesSoundDose() {
        val device = StandInHeadphone("00:22:BB:00:10:03").apply { earbud().earPatron = 60 }
        // Records this address as the selected headphone before the module and the fragment are
        // set up.
        metaData.select(BdHeadphone.BhpGeneric(device.address, device.name)).blockingGet()
        EarPatronModule.init(DynamicRegistry(name = "test").apply { register(HeadphoneData::class.java) { headphone } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EarPatronFragment()).commitNow()

        val percent = activity.findViewById<TextView>(R.id.ear_patron_percent_status_text_view)!!
        // Polls for up to 10 s, draining the main looper and then sleeping 20 ms each round, until
        // the text is no longer empty.
        val end = System.currentTimeMillis() + 10_000
        while (percent.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The expectation uses String.format with the default locale, so under an English locale
        // 60 gives "60.0%".
        assertEquals(String.format("%.1f", 60f) + "%", percent.text.toString())
        // A value of 60 lies in the 50 to 75 band; the resource text is trimmed, and only the
        // start of the shown text is compared.
        assertTrue(activity.findViewById<TextView>(R.id.ear_patron_status_value_html_text_view)!!.text.startsWith(app.getString(R.string.home_screen_earpatron_text_50_to_75).trim()))
    }
}
