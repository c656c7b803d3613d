/*
 * Drives AppRateAppModule through a real registry with a controllable clock, and checks when the
 * rate prompt appears and what each star rating leads to. The init block wires the module's hooks,
 * with Home counted as the home screen and contact-form requests counted, then starts the
 * registry. startHome sets the clock to a chosen day and starts Home, and rateOnTheFifthDay walks
 * to the prompt and submits a rating. The tests then check the started activity and the
 * contact-form count.
 */
package bd.apprateapp

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import bx.sting.DynamicRegistry
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

/** AppRateApp as AppRateAppModule registers it: the home screen started on distinct days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRateAppTest {

    class Home : AppCompatActivity()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val start = LocalDate.of(2026, 1, 1)
    /**
     * date() returns day, which startHome sets before each start, so the module sees whichever day
     * the test picks.
     */
    private val clock = object : Clock() {
        var day: LocalDate = start
        override fun date() = day
    }
    private var contactForms = 0

    init {
        AppRateAppModule.isHomeActivity = { it is Home }
        AppRateAppModule.onTrackRateApp = {}
        AppRateAppModule.onShowContactForm = { contactForms++ }
        DynamicRegistry(name = "test").apply {
            register(Application::class.java) { app }
            register(Activities::class.java) { Activities(app) }
            register(Preferences::class.java) { Preferences(app.getSharedPreferences("global", 0)) }
            register(Clock::class.java) { clock }
            AppRateAppModule.init(this)
            onCreate()
        }
    }

    /** Starts the home screen on the given day (0 = the first); it stays in front only when [stay]. */
    private fun startHome(day: Long, stay: Boolean = false) {
        clock.day = start.plusDays(day)
        // Unless stay is set, the activity is paused and stopped right after setup; with stay it
        // remains resumed for the dialog checks that follow.
        Robolectric.buildActivity(Home::class.java).setup().apply { if (!stay) pause().stop() }
    }

    /** Reaches the 5th distinct day, with day 3 started twice, and rates with [stars]. */
    private fun rateOnTheFifthDay(stars: Int) {
        (0L..3L).forEach { startHome(it) }
        // Starting day 3 a second time gives five starts over four distinct days, and the
        // assertion below shows that this does not yet bring the prompt.
        startHome(3)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        startHome(4, stay = true)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        // Stars are the children of the stars container in order, so 5 stars clicks index 4 and 3
        // stars clicks index 2.
        dialog.findViewById<ViewGroup>(R.id.rate_app_stars)!!.getChildAt(stars - 1).performClick()
        dialog.findViewById<Button>(R.id.button_positive)!!.performClick()
    }

    @Test
    fun promptsOnTheFifthDistinctDayAndFiveStarsOpenTheStorePage() {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}"))
        // A resolvable activity is registered for the store intent, so the five-star path has
        // something to open and its data can be compared.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        rateOnTheFifthDay(5)
        assertEquals(store.data, shadowOf(app).nextStartedActivity.data)
        assertEquals(0, contactForms)
    }

    @Test
    fun threeStarsShowTheContactForm() {
        rateOnTheFifthDay(3)
        assertEquals(1, contactForms)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
