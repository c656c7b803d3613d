/*
 * Runs AppCheckUpdate inside simulated app processes and checks that, when the Play check fails,
 * the manual-update offer appears as a dialog on the home activity at most once per seven days.
 * process() sets AppUpdateModule's statics, builds a fresh DynamicRegistry and waits until the
 * ManualUpdateServer has recorded the check and the HTTP client is idle. The processes in one test
 * share the clock, the client and the "global" shared preferences, so whatever one process stores
 * about a declined offer is visible to the next. Each process is destroyed before the next one is
 * built.
 */
package bd.appupdate

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import bx.sting.DynamicRegistry
import bx.system.Clock
import bx.system.Preferences
import bx.system.ui.Activities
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
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import stubs.appupdate.ManualUpdateServer

/** AppCheckUpdate as AppUpdateModule registers it, with the real Play AppUpdateManager (no Play Store here) and the stand-in manual-update server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppCheckUpdateTest {

    /**
     * Only instances of this class count as the home activity, through the isHomeActivity
     * predicate set in process().
     */
    class Home : AppCompatActivity()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = ManualUpdateServer.start().also { it.pointAppAt(app) }
    /**
     * The date is mutable so the test can move time forward between processes.
     */
    private val clock = object : Clock() {
        var day: LocalDate = LocalDate.of(2026, 3, 2)
        override fun date() = day
    }

    /**
     * One client serves all processes, so the wait in process() can read its dispatcher's running
     * calls.
     */
    private val client = OkHttpClient()

    @After
    fun stop() = server.stop()

    /** One app process: the registry built and created as AppModule does, until the first check has answered. */
    private fun process(): AppCheckUpdate {
        // Assigned before init and onCreate, so the check they start carries this build type, as
        // the first assertion confirms.
        AppUpdateModule.appVersion = "1.4.0"
        AppUpdateModule.buildType = "release"
        AppUpdateModule.isHomeActivity = { it is Home }
        val registry = DynamicRegistry(name = "test").apply {
            register(Application::class.java) { app }
            register(Context::class.java) { app }
            register(OkHttpClient::class.java) { client }
            register(Activities::class.java) { Activities(app) }
            // Mode 0 is MODE_PRIVATE; using the same file name in every process carries the stored
            // state across processes.
            register(Preferences::class.java) { Preferences(app.getSharedPreferences("global", 0)) }
            register(Clock::class.java) { clock }
            AppUpdateModule.init(this)
            onCreate()
        }
        // The Play check fails (no Play Store), then the manual check's answer is posted to the main thread.
        val checks = server.checks.size
        val until = System.currentTimeMillis() + 60_000
        // Loops until a new check is recorded and no call is still running, or until 60 s pass;
        // each idle() sleeps 20 ms and then drains the main looper.
        while ((server.checks.size == checks || client.dispatcher.runningCallsCount() > 0) && System.currentTimeMillis() < until) idle()
        // One more drain runs whatever the finished call posted last.
        idle()
        return registry[AppCheckUpdate::class.java]
    }

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launchHome() = Robolectric.buildActivity(Home::class.java).setup()

    @Test
    fun withoutPlayStoreTheManualUpdateIsOfferedOncePerWeek() {
        server.release = ManualUpdateServer.Release("1.5.0", "Fixes", "https://downloads.vendor.example/app.apk")

        val first = process()
        assertEquals(listOf("release"), server.checks)
        launchHome()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is the release notes, a blank line, and then the download URL.
        assertEquals("Fixes\n\nhttps://downloads.vendor.example/app.apk", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Declining with the negative button starts the week during which the offer is not
        // repeated.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        first.onDestroy()

        val sameWeek = process()
        launchHome()
        // The count stays at one, so the same week shows no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        sameWeek.onDestroy()

        // Seven days later, the offer is due again.
        clock.day = clock.day.plusDays(7)
        process()
        launchHome()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
