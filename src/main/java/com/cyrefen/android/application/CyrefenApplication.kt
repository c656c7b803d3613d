/*
 * Application subclass that builds the dependency graph when it is constructed and sets up crash
 * reporting when the app starts.
 */
package com.cyrefen.android.application

import android.app.Application
import android.util.Log
import com.cyrefen.android.dagger.AppComponent
import com.cyrefen.android.dagger.BdAppModule
import com.cyrefen.android.dagger.DaggerAppComponent
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import io.fabric.sdk.android.Fabric

class CyrefenApplication: Application() {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is built
     * before the init block below runs.
     */
    val appComponent : AppComponent = DaggerAppComponent.builder()
            .bdAppModule(BdAppModule(this))
            .build()

    init {
        // Injection happens in the constructor, before onCreate.
        appComponent.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        Log.v(TAG, "onCreate")
        initWebViewDebugging()
        initCrashlytics()
    }

    private fun initCrashlytics() {
        val crashlyticsKit = Crashlytics.Builder()
                .core(CrashlyticsCore.Builder()
                      .build())
                .build()
        // Registers the Crashlytics kit with Fabric using the application context.
        Fabric.with(this, crashlyticsKit)
    }

    private fun initWebViewDebugging() {
    }

    companion object {
        private val TAG = CyrefenApplication::class.java.simpleName
    }
}
