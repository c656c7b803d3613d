/*
 * Declares the Dagger singleton component that joins the application bindings of BdAppModule with
 * BluetoothModule. Each inject method fills the @Inject members of the one class it takes, so a
 * class missing from this list cannot be injected through this graph. Dagger picks the method by
 * the static type passed, and a subclass passed as a listed type gets only that type's members.
 * Singleton-scoped objects live as long as the component instance, so callers sharing one instance
 * share those objects.
 */
package com.cyrefen.android.dagger

import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.bluetooth.dagger.BluetoothModule
import com.cyrefen.android.screens.earpatron.EarPatronFragment
import com.cyrefen.android.screens.headphone.HeadphoneInformationFragment
import com.cyrefen.android.screens.headphone.colorpicker.ColorPickerFragment
import com.cyrefen.android.screens.home.HomeActivity
import com.cyrefen.android.screens.information.InformationOverviewFragment
import com.cyrefen.android.screens.information.WebViewFragment
import com.cyrefen.android.screens.initialization.InitializationView
import com.cyrefen.android.screens.pairing.view.ConnectingFailedFragment
import com.cyrefen.android.screens.pairing.view.PairingActivity
import com.cyrefen.android.screens.pairing.view.bluetoothactivation.BluetoothActivationFragment
import com.cyrefen.android.screens.pairing.view.connectionexplanation.HeadphoneConnectionExplanationFragment
import com.cyrefen.android.screens.pairing.view.selection.SelectHeadphoneFragment
import com.cyrefen.android.screens.soundprofile.mimisetupprocess.view.LoadingFragment
import com.cyrefen.android.screens.soundprofile.view.MimiSoundProfileGenerationActivity
import com.cyrefen.android.screens.soundprofile.view.NoSoundProfileFragment
import com.cyrefen.android.screens.soundprofile.view.SoundProfileFragment
import com.cyrefen.android.screens.soundprofile.view.TransactionContainer
import com.cyrefen.android.screens.splash.SplashActivity
import com.cyrefen.android.screens.touch.DeviceTouchSettingsFragment
import com.cyrefen.android.screens.touch.TouchSettingsFragment
import com.cyrefen.android.screens.touch.explanation.FunctionExplanationFragment

import dagger.Component

import javax.inject.Singleton

/**
 * The app's object graph; DaggerAppComponent implements it.
 */
@Singleton
@Component(modules = [BdAppModule::class, BluetoothModule::class])
interface AppComponent {
    /**
     * Each call fills the fields of the instance passed, so it has to run before any of those
     * fields are read.
     */
    fun inject(splashActivity: SplashActivity)
    fun inject(pairingActivity: PairingActivity)
    fun inject(bluetoothActivationFragment: BluetoothActivationFragment)
    fun inject(headphoneConnectionExplanationFragment: HeadphoneConnectionExplanationFragment)
    fun inject(selectHeadphoneFragment: SelectHeadphoneFragment)
    fun inject(initializationView: InitializationView)
    fun inject(connectingFailedFragment: ConnectingFailedFragment)
    fun inject(homeActivity: HomeActivity)
    fun inject(noSoundProfileFragment: NoSoundProfileFragment)
    fun inject(soundProfileFragment: SoundProfileFragment)
    /**
     * The application is injected from the same graph as the screens, so singletons it receives
     * are the ones they receive.
     */
    fun inject(cyrefenApplication: CyrefenApplication)
    fun inject(transactionContainer: TransactionContainer)
    fun inject(mimiSoundProfileGenerationActivity: MimiSoundProfileGenerationActivity)
    fun inject(loadingFragment: LoadingFragment)
    fun inject(earPatronFragment: EarPatronFragment)
    fun inject(touchSettingsFragment: TouchSettingsFragment)
    fun inject(deviceTouchSettingsFragment: DeviceTouchSettingsFragment)
    fun inject(functionExplanationFragment: FunctionExplanationFragment)
    fun inject(informationOverviewFragment: InformationOverviewFragment)
    fun inject(headphoneInformationFragment: HeadphoneInformationFragment)
    /**
     * Each nested WebViewFragment type has its own method, since members injection is matched by
     * the exact type passed.
     */
    fun inject(shopFragment: WebViewFragment.ShopFragment)
    fun inject(facebookFanPageFragment: WebViewFragment.FacebookFanPageFragment)
    fun inject(faqFragment: WebViewFragment.FaqFragment)
    fun inject(privacyPolicyFragment: WebViewFragment.PrivacyPolicyFragment)
    fun inject(imprintFragment: WebViewFragment.ImprintFragment)
    fun inject(colorPickerFragment: ColorPickerFragment)
}
