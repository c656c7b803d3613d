/*
 * Fills a DynamicRegistry with the app's services. It binds the Application, the supplied
 * AppConfig and a lambda for each service type, and those lambdas pull their dependencies from the
 * same registry through get(). The statistics services are bound only when BuildConfig.STATISTICS
 * is true. Feature modules then init against the registry, AppLinkModules links them, and the
 * registry's onCreate runs last. okHttpClient supplies the single HTTP client setup.
 */
package app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import bd.apprateapp.AppRateAppModule
import bd.appupdate.AppUpdateModule
import bd.earpatron.EarPatronModule
import bd.equalizer.EqualizerModule
import bd.headphone.HeadphoneData
import bd.headphone.MetaDataRepository
import bd.headphone.bluetooth.Bluetooth
import bd.headphone.gaia.GaiaData
import bd.information.InformationModule
import bd.soundprofile.SoundProfile
import bd.soundprofile.SoundProfileModule
import bd.update.UpdateModule
import bd.utils.BdLocale
import bd.utils.Cache
import bd.utils.QuickStorage

import bx.logging.Log
import bx.sting.DynamicRegistry
import bx.sting.get
import bx.system.Clock
import bx.system.Concurrency
import bx.system.Preferences
import bx.system.ui.Activities

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object AppModule {

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     * Nothing in this object assigns it.
     */
    lateinit var onTrack: (Any?) -> Unit

    /**
     * apply returns the same registry that was passed in, so the caller gets back the instance it
     * handed over, now populated.
     */
    fun register(registry: DynamicRegistry, application: Application, appConfig: AppConfig): DynamicRegistry =
        registry.apply {
            register(Application::class.java) { application }
            // Anything that asks for a Context receives the Application, not an Activity, so it
            // holds an application-lifetime context.
            register(Context::class.java) { application }
            // Every resolution reads the same private preferences file named "global".
            register(SharedPreferences::class.java) { application.getSharedPreferences("global", Context.MODE_PRIVATE) }
            register(AppConfig::class.java) { appConfig }
            register(AppFirebaseMessaging::class.java) { AppFirebaseMessaging }
            register(AppFirebaseTracking::class.java) { AppFirebaseTracking(get(), get()) }
            register(AppNavigation::class.java) { AppNavigation(get(), get(), get()) }
            register(AppOpenManual::class.java) { AppOpenManual(get(), get()) }
            register(AppOtaDebugGlue::class.java) { AppOtaDebugGlue(get()) }
            // When the flag is false, AppSlackActions and AppUsageStatistics are never bound here.
            if (BuildConfig.STATISTICS) {
                register(AppSlackActions::class.java) { AppSlackActions(get(), get(), get()) }
                register(AppUsageStatistics::class.java) { AppUsageStatistics(get(), get()) }
            }
            register(Activities::class.java) { Activities(get()) }
            register(BdLocale::class.java) { BdLocale() }
            register(Bluetooth::class.java) { Bluetooth(application) }
            register(Cache::class.java) { Cache() }
            register(Clock::class.java) { Clock() }
            register(Concurrency::class.java) { Concurrency() }
            register(GaiaData::class.java) { GaiaData(get(), get(), get()) }
            // Lenient parsing accepts malformed JSON that strict Gson rejects, and pretty printing
            // adds indentation to serialized output.
            register(Gson::class.java) { GsonBuilder().setPrettyPrinting().setLenient().create() }
            register(HeadphoneData::class.java) { HeadphoneData(get(), get(), get(), get()) }
            register(MetaDataRepository::class.java) { MetaDataRepository(get(), get()) }
            register(OkHttpClient::class.java) { okHttpClient() }
            register(Preferences::class.java) { Preferences(get()) }
            register(QuickStorage::class.java) { QuickStorage(get(), get()) }
            register(SoundProfile::class.java) { SoundProfile(get(), get(), get()) }
            register(SoundProfileModule::class.java) { SoundProfileModule }
            // These run after all the core bindings above have been registered.
            AppRateAppModule.init(this)
            AppUpdateModule.init(this)
            EarPatronModule.init(this)
            EqualizerModule.init(this)
            InformationModule.init(this)
            UpdateModule.init(this)
            AppLinkModules(application, this).link()
            // Runs only after every binding and module link above is in place.
            onCreate()
        }

    /**
     * connect, read and write each allow 10 seconds, but callTimeout caps the whole call at 20
     * seconds. BASIC logs the request and response lines through Log.info, without headers or
     * bodies.
     */
    private fun okHttpClient(): OkHttpClient = OkHttpClient().newBuilder()
        .addInterceptor(
            HttpLoggingInterceptor(logger = { Log.info(it) })
                .setLevel(HttpLoggingInterceptor.Level.BASIC)
        )
        .callTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

}
