/*
 * Wires the feature modules to the app: link assigns each module's static hooks and values, so it
 * has to run before those modules use them, and running it again overwrites them. Hooks reach
 * navigation, tracking and other services through the registry. The lazy fields mean those lookups
 * happen when a hook first fires, not inside link.
 */
package app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import bd.apprateapp.AppRateAppModule
import bd.appupdate.AppUpdateModule
import bd.equalizer.EqualizerModule
import bd.home.HomeModule
import bd.home.ui.HomeActivity
import bd.home.ui.HomeIntent
import bd.information.InformationModule
import bd.pairing.PairingModule
import bd.settings.SettingsModule
import bd.soundprofile.SoundProfileModule
import bd.touchsettings.TouchSettingsModule
import bx.sting.DynamicRegistry
import bx.sting.get
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Completable

/** Fills every module's hooks: lookups from the registry, targets to AppNavigation, tracking to analytics. */
internal class AppLinkModules(private val application: Application, private val registry: DynamicRegistry) {

    private val navigation by lazy { registry.get<AppNavigation>() }
    private val tracking by lazy { registry.get<AppFirebaseTracking>() }
    /**
     * Package info is read once, on the first version access inside link; versionName can be null,
     * hence the empty-string fallbacks below.
     */
    private val version by lazy { application.packageManager.getPackageInfo(application.packageName, 0) }

    /**
     * The unchecked cast lets a plain Class go through the registry's typed lookup, so one
     * function serves the modules' onResolve hooks.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolve(type: Class<*>): Any = registry.get(type as Class<Any>)

    private fun isHome(activity: Activity) = activity is HomeActivity

    fun link() {
        AppModule.onTrack = { tracking.track(it) }

        HomeModule.onAttach = { navigation.attach(it) }
        HomeModule.onDetach = { navigation.detach(it) }
        HomeModule.onIntent = { navigation.onIntent(it) }

        PairingModule.onResolve = ::resolve
        // The work is deferred in a Completable: the crash key and the tracking event happen only
        // when the pairing module subscribes, on whatever scheduler it uses.
        PairingModule.onConnected = { headphone ->
            Completable.fromAction {
                FirebaseCrashlytics.getInstance().setCustomKey("headphone", "${headphone.name} ${headphone.fwVersion}")
                tracking.track("headphone_connected", headphone.name)
            }
        }

        AppRateAppModule.onResolve = { resolve(it as Class<*>) }
        AppRateAppModule.onTrackRateApp = { tracking.track("rate_app", it) }
        AppRateAppModule.onShowContactForm = { navigation.onIntent(HomeIntent.ShowInfo(InformationModule.Target.ShowContact)) }
        AppRateAppModule.isHomeActivity = ::isHome

        AppUpdateModule.appVersion = version.versionName ?: ""
        AppUpdateModule.buildType = BuildConfig.BUILD_TYPE
        AppUpdateModule.isHomeActivity = ::isHome

        InformationModule.onTarget = { navigation.onIntent(HomeIntent.ShowInfo(it)) }
        InformationModule.appVersion = version.versionName ?: ""

        SoundProfileModule.onResolve = ::resolve
        SoundProfileModule.onTrack = { tracking.track("sound_profile", it) }
        SoundProfileModule.onCrashlyticsKey = { key, value -> FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString()) }

        EqualizerModule.onResolve = ::resolve
        EqualizerModule.onTrack = { tracking.track(it) }

        TouchSettingsModule.onResolve = ::resolve
        // The manual opener is looked up from the registry on every call, not cached like
        // navigation and tracking.
        TouchSettingsModule.onOpenManual = { activity, headphone -> registry.get<AppOpenManual>().openManual(activity, headphone) }

        SettingsModule.onResolve = ::resolve
        SettingsModule.onTrack = { tracking.track(it) }
        SettingsModule.onTarget = { navigation.onIntent(HomeIntent.ShowSetting(it)) }
        SettingsModule.onTriggerBluetoothSettings = { it.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
        SettingsModule.onOtaUpdate = { address, deviceType -> navigation.showUpdateScreen(address, deviceType) }
        // Without STATISTICS this hook is left as the module had it, and AppUsageStatistics is
        // never looked up.
        if (BuildConfig.STATISTICS) SettingsModule.onStatistics = { registry.get<AppUsageStatistics>().report(it) }
        SettingsModule.appVersion = version.versionName ?: ""
        SettingsModule.appVersionCode = version.versionCode.toString()
    }
}
