/*
 * Starts the whole app with HomeActivity over a StandInHeadphone selected as a BlueByrd2, with the
 * Mimi and manual-update servers running and pointed at the app. Navigation is driven through
 * HomeModule.onIntent. Fragment intents are checked by the class shown in the fragment container
 * after the looper runs. Intents that start an activity are checked through the intents
 * Robolectric records. The properties are built in declaration order, so the servers and the
 * selected headphone are in place before the activity is set up.
 */
package bd.home

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import bd.earpatron.ui.EarPatronFragment
import bd.equalizer.EqualizerFragment
import bd.headphone.BdHeadphone
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.home.ui.HomeActivity
import bd.home.ui.HomeIntent
import bd.information.InformationModule.Target
import bd.information.ui.InformationContactFragment
import bd.information.ui.InformationLicensesFragment
import bd.information.ui.InformationOverviewFragment
import bd.information.ui.InformationWebViewFragment
import bd.pairing.PairingModule
import bd.pairing.ui.PairingActivity
import bd.settings.SettingsFragment
import bd.settings.SettingsModule
import bd.settings.colorpicker.ColorPickerFragment
import bd.settings.voiceprompts.VoicePromptsFragment
import bd.soundprofile.ui.SoundProfileActivity
import bd.touchsettings.ui.TouchSettingsFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import io.mimi.sdk.core.MimiCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.appupdate.ManualUpdateServer
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import java.time.Duration

/** The home screen under AppMain: every HomeIntent through AppNavigation, over a connected stand-in headphone. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val mimi = MimiServer.start().apply { pointSdkAt(app) }
    private val manualUpdate = ManualUpdateServer.start().apply { pointAppAt(app) }
    private val device = StandInHeadphone("00:22:BB:00:30:01").also {
        // Selected before the activity is built, so the home screen opens on this headphone.
        PairingModule.resolve<MetaDataRepository>().select(BdHeadphone.BlueByrd2(it.address)).blockingGet()
    }
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Advances the main looper five times by 100 ms, 500 ms in total, so posted and delayed work
     * runs.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    /**
     * Null when the container holds no fragment.
     */
    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragment)?.javaClass
    /**
     * Each call takes the next recorded activity intent off Robolectric's queue.
     */
    private fun started(): Intent? = shadowOf(home).nextStartedActivity

    @After
    fun stop() {
        // Disconnects first, then disposes the Mimi SDK and stops both servers.
        PairingModule.resolve<HeadphoneData>().disconnect().blockingAwait()
        MimiCore.dispose()
        mimi.stop()
        manualUpdate.stop()
    }

    @Test
    fun eachHomeIntentOpensItsScreen() {
        idle()
        // Settings is the first screen shown.
        assertEquals(SettingsFragment::class.java, shown())
        // Order matters here: NavigateBack after Contact returns to Licenses, the screen before
        // it, and ShowHeadphoneInformation lands on SettingsFragment.
        val screens = listOf(
            HomeIntent.ShowInformation to InformationOverviewFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowFAQs) to InformationWebViewFragment.FaqFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowImprint) to InformationWebViewFragment.ImprintFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowPrivacyPolicy) to InformationWebViewFragment.PrivacyPolicyFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowShop) to InformationWebViewFragment.ShopFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowLicenses) to InformationLicensesFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowContact) to InformationContactFragment::class.java,
            HomeIntent.NavigateBack to InformationLicensesFragment::class.java,
            HomeIntent.ShowTouchSettings to TouchSettingsFragment::class.java,
            HomeIntent.ShowInfo(Target.ShowHeadphoneInformation) to SettingsFragment::class.java,
            HomeIntent.ShowSetting(SettingsModule.Target.Equalizer) to EqualizerFragment::class.java,
            HomeIntent.ShowSetting(SettingsModule.Target.EarPatron) to EarPatronFragment::class.java,
            HomeIntent.ShowSetting(SettingsModule.Target.LgsColor) to ColorPickerFragment::class.java,
            HomeIntent.ShowSetting(SettingsModule.Target.VoicePrompts) to VoicePromptsFragment::class.java,
        )
        // Sends each intent and runs the looper, then compares the shown class, naming the intent
        // in any failure message.
        screens.forEach { (intent, screen) ->
            HomeModule.onIntent(intent)
            idle()
            assertEquals("$intent", screen, shown())
        }

        HomeModule.onIntent(HomeIntent.ShowSetting(SettingsModule.Target.SoundProfile))
        // The sound profile opens as a separate activity, not a fragment.
        assertEquals(SoundProfileActivity::class.java.name, started()?.component?.className)
        HomeModule.onIntent(HomeIntent.ShowInfo(Target.ShowManual))
        // The manual opens as a URL built for the selected model, with the model name
        // percent-encoded.
        assertEquals("https://www.example.com/manuals/Blue%20Byrd%20(2nd%20gen.).pdf", started()?.dataString)
        HomeModule.onIntent(HomeIntent.ShowInfo(Target.ShowFacebook))
        // Facebook opens through a view intent.
        assertEquals(Intent.ACTION_VIEW, started()?.action)
    }

    @Test
    fun backToPairingRestartsTheAppAtPairing() {
        HomeModule.onIntent(HomeIntent.BackToPairing)
        // The restart intent is started from the application, not from the activity.
        val phoenix = shadowOf(app).nextStartedActivity
        assertEquals(ProcessPhoenix::class.java.name, phoenix.component?.className)
        // ProcessPhoenix carries the intents to launch after the restart in an extra; there is
        // exactly one, for PairingActivity.
        assertEquals(PairingActivity::class.java.name, phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")?.single()?.component?.className)
    }
}
