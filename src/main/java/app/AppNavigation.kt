/*
 * Routes home-screen intents to fragment transactions, activity launches or a full process
 * restart, all through whichever HomeActivity is currently attached. A HomeActivity must call
 * attach before navigation has any effect and detach when it goes away; with no activity attached,
 * every activity-dependent action does nothing. Fragment changes go through show, which uses the
 * class name as tag, skips a target that is already visible and reuses an existing fragment with
 * the same tag. Tab switches clear the back stack, while pushes add to it.
 */
package app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bd.earpatron.ui.EarPatronFragment
import bd.equalizer.EqualizerFragment
import bd.home.HomeModule
import bd.home.R
import bd.home.ui.HomeActivity
import bd.home.ui.HomeIntent
import bd.information.InformationModule.Target.*
import bd.information.ui.InformationContactFragment
import bd.information.ui.InformationLicensesFragment
import bd.information.ui.InformationOverviewFragment
import bd.information.ui.InformationWebViewFragment
import bd.pairing.ui.PairingActivity
import bd.settings.SettingsFragment
import bd.settings.SettingsModule.Target.*
import bd.settings.colorpicker.ColorPickerFragment
import bd.settings.voiceprompts.VoicePromptsFragment
import bd.soundprofile.SoundProfileModule
import bd.touchsettings.ui.TouchSettingsFragment
import bd.update.ui.UpdateActivity
import bx.logging.Log
import bx.system.Concurrency
import com.jakewharton.processphoenix.ProcessPhoenix

internal class AppNavigation(
    private val application: Application,
    private val concurrency: Concurrency,
    private val appOpenManual: AppOpenManual
) {
    var activity: HomeActivity? = null
        private set

    /**
     * Runs on the main thread. Replacing a different activity that is not finishing is logged as
     * an error, but the new activity is still stored.
     */
    fun attach(it: HomeActivity) {
        concurrency.ensureMainThread()

        val current = this.activity
        if (current != null && current != it && current?.isFinishing != true) {
            Log.error(RuntimeException("unexpected activity change"), "unexpected activity change")
        }
        this.activity = it
    }

    fun detach(it: HomeActivity) {
        concurrency.ensureMainThread()

        // Only the stored instance is cleared, so a late detach from an old activity cannot erase
        // a newer one that has already attached.
        if (this.activity == it) {
            this.activity = null
        }
    }

    // region HomeIntent

    fun onIntent(intent: HomeIntent): Unit? =
        when (intent) {
            HomeIntent.BackToPairing -> restartApp()
            HomeIntent.NavigateBack -> activity?.onBackPressed()
            HomeIntent.ShowInformation -> showInformationTab()
            HomeIntent.ShowTouchSettings -> showTouchTab()
            is HomeIntent.ShowInfo -> {
                when (intent.target) {
                    ShowManual -> appOpenManual.openManual()
                    ShowFAQs -> push<InformationWebViewFragment.FaqFragment>()
                    ShowImprint -> push<InformationWebViewFragment.ImprintFragment>()
                    ShowLicenses -> push<InformationLicensesFragment>()
                    ShowPrivacyPolicy -> push<InformationWebViewFragment.PrivacyPolicyFragment>()
                    ShowShop -> push<InformationWebViewFragment.ShopFragment>()
                    ShowHeadphoneInformation -> showSettingsTab()
                    ShowFacebook -> launchFacebookPage()
                    ShowContact -> push<InformationContactFragment>()
                }
            }
            is HomeIntent.ShowSetting -> {
                when (intent.target) {
                    Pairing -> restartApp()
                    Equalizer -> push<EqualizerFragment>()
                    EarPatron -> push<EarPatronFragment>()
                    LgsColor -> push<ColorPickerFragment>()
                    VoicePrompts -> push<VoicePromptsFragment>()
                    // Launching the sound profile needs the activity itself, so nothing happens
                    // without one.
                    SoundProfile -> activity?.let { SoundProfileModule.launch(it) }
                }
            }
        }

    private fun showInformationTab() {
        activity?.onActiveTab(HomeModule.HomeTab.Information)
        // Passing false clears the back stack, so tab roots never stack on top of each other.
        show(InformationOverviewFragment::class.java.name, { InformationOverviewFragment::class.java.newInstance() }, false)
    }

    private fun showSettingsTab() {
        activity?.onActiveTab(HomeModule.HomeTab.Settings)
        show(SettingsFragment::class.java.name, { SettingsFragment::class.java.newInstance() }, false)
    }

    private fun showTouchTab() {
        activity?.onActiveTab(HomeModule.HomeTab.Touch)
        show(TouchSettingsFragment::class.java.name, { TouchSettingsFragment::class.java.newInstance() }, false)
    }

    private fun launchFacebookPage() {
        activity?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplebrand"))
        )
    }

    // endregion

    // region Navigation

    fun restartApp() {
        // Restarts the whole process and opens the pairing screen, dropping all in-memory state,
        // including the attached activity.
        ProcessPhoenix.triggerRebirth(application, PairingActivity.intent(application))
    }

    /**
     * If a fragment with the same class-name tag already exists but is hidden, that instance is
     * reused and the one passed in is ignored.
     */
    fun push(it: Fragment): FragmentManager? =
        show(it.javaClass.name, { it }, true)

    fun showUpdateScreen(address: String, deviceType: String) {
        activity?.let { it.startActivity(UpdateActivity(it, address, deviceType)) }
    }

    private inline fun <reified T : Fragment> push() {
        // newInstance needs a public no-argument constructor on T.
        show(T::class.java.name, { T::class.java.newInstance() }, true)
    }

    private fun getFragments() = activity?.supportFragmentManager

    private fun show(
        tag: String,
        createFragment: () -> Fragment,
        addToBackStack: Boolean
    ): FragmentManager? {
        // Returns null and does nothing when no activity is attached.
        val fragmentManager = getFragments() ?: return null
        val current = fragmentManager.findFragmentByTag(tag)
        // A visible target returns early without a transaction, so repeated taps add no duplicate
        // back-stack entries.
        if (current?.isVisible == true) {
            Log.warn("already visible: $current")
            return fragmentManager
        }

        Log.verbose { "show $tag" }

        val transaction = fragmentManager.beginTransaction()
        if (!addToBackStack) {
            // The pops are queued before this transaction commits, so the stack is emptied before
            // the replacement takes effect.
            fragmentManager.clearBackStack()
        }

        transaction.setReorderingAllowed(true)

        // reuse an existing fragment with this tag instead of creating a new one
        transaction.replace(R.id.fragment, current ?: createFragment(), tag)
        if (addToBackStack) {
            // The entry is named by its tag, so back navigation returns to the previous fragment.
            transaction.addToBackStack(tag)
        }

        transaction.commit()
        return fragmentManager
    }

    private fun FragmentManager.clearBackStack() {
        // The range is built once from the current count; each popBackStack call queues one pop,
        // so three entries give three pops.
        if (this.backStackEntryCount > 0) {
            (1..this.backStackEntryCount) // remove all fragments
                .forEach { _ -> this.popBackStack() }
        }
    }

    // endregion
}
