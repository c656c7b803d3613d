/*
 * Runs SoundProfileActivity over real headphone, Bluetooth and SoundProfile objects connected to a
 * StandInHeadphone and to MimiServer, and drives the profile by tapping its views. The helpers
 * walk every fragment, including nested child fragments, to find resumed ones. They wait by idling
 * the main looper against a wall-clock limit. The tests cover onboarding by year of birth with
 * logout, a refused then accepted login, sign-up with email checking, and the processing switch
 * and intensity reaching the headphone. Teardown runs in reverse order: activity, sound profile,
 * connection, SDK, then server.
 */
package io.mimi.sdk.profile

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.profile.cards.LoginSignupCardFragment
import io.mimi.sdk.profile.cards.SoundPersonalizationCardFragment
import io.mimi.sdk.profile.introduction.IntroductionFragment
import io.mimi.sdk.profile.onboarding.LogoutCardFragment
import io.mimi.sdk.profile.onboarding.OnboardingFragment
import io.mimi.sdk.profile.onboarding.YourAccountCardFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import stubs.headphone.StandInHeadphone
import stubs.mimi.MimiServer
import java.time.Duration

/** The Mimi profile as the app shows it: SoundProfileActivity over the stand-in headphone and the stand-in Mimi backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MimiProfileTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bluetooth = Bluetooth(app)
    /**
     * The same "global" private preferences file is used for the selected device.
     */
    private val metaData = MetaDataRepository(Preferences(app.getSharedPreferences("global", 0)), Gson())
    private val headphone = HeadphoneData(metaData, GaiaData(bluetooth, Clock(), Concurrency()), bluetooth, Clock())
    private val soundProfile = SoundProfile(headphone, metaData, bluetooth)
    private val server = MimiServer.start()
    private val device = StandInHeadphone("00:22:BB:00:02:01").also {
        // Selecting the device makes it the one HeadphoneData and SoundProfile talk to.
        metaData.select(BdHeadphone.BhpGeneric(it.address, it.name)).blockingGet()
    }

    init {
        server.pointSdkAt(app)
        // Any type other than Context or SoundProfile resolves to null.
        SoundProfileModule.onResolve = { mapOf(android.content.Context::class.java to app, SoundProfile::class.java to soundProfile)[it] }
        // Runs after onResolve is set, so the module can resolve its dependencies.
        SoundProfileModule.onCreate()
    }

    @After
    fun stop() {
        // Skips teardown of an activity that was never created, instead of building one just to
        // destroy it.
        if (activity.isInitialized()) activity.value.pause().stop().destroy()
        // Lets work posted during teardown run before the services below are stopped.
        shadowOf(Looper.getMainLooper()).idle()
        soundProfile.ensureStopped().blockingAwait()
        headphone.disconnect().blockingAwait()
        MimiCore.dispose()
        server.stop()
    }

    /**
     * Lazy so a test can sign in or sign up first; the activity is built on the first use of
     * screen.
     */
    private val activity = lazy { Robolectric.buildActivity(SoundProfileActivity::class.java).setup() }
    private val screen by lazy { activity.value.get() }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // The failure message includes the user state and the fragment tree, to show where the
            // flow stopped.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: ${MimiCore.userController.mimiUser.state} ${screen.supportFragmentManager.all()}" }
            // idle() runs only tasks already due; the clock advances only through the throttle
            // step in click.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /**
     * Each fragment is followed by its children, depth first.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
    private inline fun <reified F : Fragment> shown(): F? = screen.supportFragmentManager.all().filterIsInstance<F>().firstOrNull { it.isResumed }
    /**
     * Returns at once if the fragment is already resumed; otherwise it waits, then looks again.
     */
    private inline fun <reified F : Fragment> await(): F = shown<F>() ?: run { waitFor(F::class.java.simpleName) { shown<F>() != null }; shown<F>()!! }
    private fun Fragment.click(id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the taps' throttle
        requireView().findViewById<View>(id)!!.performClick()
        // Runs the work the tap posted before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * Sets the text without idling; the next click runs whatever the change posted.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id)!!.setText(text)
    /**
     * The dialog must already be added under this tag, or the cast throws; the wait is only for
     * its view.
     */
    private fun dialog(tag: String) = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).also { waitFor(tag) { it.view != null } }
    /**
     * Null when the field has no error.
     */
    private fun View.error(id: Int) = findViewById<TextInputLayout>(id)!!.error?.toString()

    @Test
    fun aNewUserIsOnboardedByTheYearOfBirthEstimateGetsAPresetAndLogoutStartsOver() {
        await<IntroductionFragment>().click(R.id.getStartedBtn)
        val onboarding = await<OnboardingFragment>()

        // Sets the picker's value directly rather than by scrolling.
        onboarding.requireView().findViewById<android.widget.NumberPicker>(R.id.numberPicker)!!.value = 1970
        onboarding.click(R.id.saveEstimateQuickly)
        await<PersonalizedProfileFragment>()
        assertEquals(1970, MimiCore.userController.mimiUser.state.value!!.yearOfBirth)
        // The preset is written to the headphone asynchronously, after the profile screen appears.
        waitFor("preset on the headphone") { device.mimiPreset != null }
        assertTrue(String(device.mimiPreset!!).contains("both:4000:")) // the stand-in's estimate from the age

        // Logging out returns the flow to the introduction.
        await<LogoutCardFragment>().click(R.id.logOutBtn)
        await<IntroductionFragment>()
    }

    @Test
    fun loginFromTheDialogShowsThePersonalizedProfileAndARefusedLoginItsError() = runBlocking {
        // Creates the account and signs out before the activity is built, so the screen opens with
        // no user while the server knows the account.
        MimiCore.userController.authenticate(MimiAuthRoute.SignUp("Ann", "ann@example.com", "Secret123"))
        MimiCore.userController.logout()
        await<IntroductionFragment>().click(R.id.getStartedBtn)
        await<OnboardingFragment>().click(R.id.loginTv)

        val login = dialog("auth_flow_login")
        // The password is right, but the email belongs to no account.
        login.type(R.id.loginEmail, "nobody@example.com"); login.type(R.id.loginPassword, "Secret123")
        login.click(R.id.loginButton)
        val error = login.requireView().findViewById<TextView>(R.id.headerErrorTv)!!
        waitFor("login error") { error.isShown }
        assertEquals(app.getString(R.string.mimi_login_error), error.text.toString())

        // Only the email changes; the password typed earlier stays in its field.
        login.type(R.id.loginEmail, "ann@example.com")
        login.click(R.id.loginButton)
        await<PersonalizedProfileFragment>()
        assertEquals("ann@example.com", MimiCore.userController.mimiUser.state.value!!.email)
    }

    @Test
    fun signUpChecksTheEmailAndCreatesTheAccount() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        // An anonymous user with a year of birth sees the sign-up card.
        MimiCore.userController.submitYearOfBirth(1980)
        await<LoginSignupCardFragment>().click(R.id.registerSignUpBtn)

        val signUp = dialog("auth_flow_register")
        // The dialog opens on a welcome step, and its next button appears once that step is laid
        // out.
        waitFor("welcome") { signUp.view?.findViewById<View>(R.id.nextBtn) != null }
        signUp.click(R.id.nextBtn)
        // An email without a top-level domain must be rejected at the next step.
        signUp.type(R.id.signupName, "Bo"); signUp.type(R.id.signupEmail, "bo@example")
        signUp.click(R.id.signupDetailsNextBtn)
        assertEquals(app.getString(R.string.mimi_validation_error_email), signUp.requireView().error(R.id.signupEmailWrapper))

        signUp.type(R.id.signupEmail, "bo@example.com")
        signUp.click(R.id.signupDetailsNextBtn)
        signUp.type(R.id.signupPassword, "Secret123"); signUp.type(R.id.signupConfirmPassword, "Secret123")
        signUp.click(R.id.signupPasswordNextBtn)
        // The consent step appears after the password step.
        waitFor("consent") { signUp.view?.findViewById<View>(R.id.signupFinishBtn) != null }
        // Both boxes are ticked before finishing.
        signUp.click(R.id.termsOfUseCheckBox); signUp.click(R.id.yourConsentCheckBox)
        signUp.click(R.id.signupFinishBtn)
        waitFor("account") { MimiCore.userController.mimiUser.state.value?.email == "bo@example.com" }
        // The account that replaces the anonymous user is no longer anonymous.
        assertEquals(false, MimiCore.userController.mimiUser.state.value!!.anonymous)
        await<YourAccountCardFragment>()
        // Once signed up, the sign-up card is no longer shown.
        assertTrue(shown<LoginSignupCardFragment>() == null)
    }

    @Test
    fun theProcessingSwitchAndIntensityReachTheHeadphone() = runBlocking {
        MimiCore.userController.authenticate(MimiAuthRoute.Anonymously)
        // A result with thresholds at 1000 and 4000 Hz gives processing something to apply.
        MimiCore.testsController.submitTestForResult(HearingTest(metadata = HearingTest.Metadata("ptt", null), data = mapOf(
            "audiogram" to listOf(1000, 4000).map { mapOf("frequency" to it, "threshold" to 40.0) })))
        soundProfile.ensureStarted().blockingAwait()
        // Enabled before the card is read, so the switch starts on.
        soundProfile.changeEnabled(true).blockingAwait()
        val card = await<SoundPersonalizationCardFragment>()
        val switch = card.requireView().findViewById<View>(R.id.personalizationSwitch2)!!
        // The switch is enabled only once the processing session is ready.
        waitFor("processing session") { switch.isEnabled }

        // The tap turns processing off, and the headphone must follow.
        card.click(R.id.personalizationSwitch2)
        waitFor("mimi off") { !device.settings.mimiEnable }

        val seekBar = card.requireView().findViewById<SeekBar>(R.id.mimiPersonalizationSeekBar)!!
        seekBar.progress = 50
        // Setting progress from code does not end a drag, so the release callback is called by
        // hand.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // A progress of 50 is expected to arrive as an intensity of 0.5.
        waitFor("intensity") { soundProfile.combinedState.blockingFirst().intensity == 0.5f }
        assertTrue(device.settings.mimiIntensity > 0)
    }
}
