/*
 * Hands the one application instance out as Application, CyrefenApplication and Context, and gives
 * FirebaseAnalyticsManager wherever TrackingManager is asked for.
 */
package com.cyrefen.android.dagger

import android.app.Application
import android.content.Context

import com.cyrefen.android.application.CyrefenApplication
import com.cyrefen.android.tracking.FirebaseAnalyticsManager
import com.cyrefen.android.tracking.TrackingManager

import dagger.Module
import dagger.Provides

/**
 * App-wide bindings built from the running application; all unscoped.
 */
@Module
class BdAppModule(private val mApplication: CyrefenApplication) {

    @Provides
    fun provideApp(): Application = mApplication

    @Provides
    fun provideBdApp(): CyrefenApplication = mApplication

    @Provides
    fun provideContext(): Context = mApplication

    /**
     * No scope is set here, so whether callers share one tracker depends on how
     * FirebaseAnalyticsManager itself is bound.
     */
    @Provides
    fun tracker(tracker: FirebaseAnalyticsManager): TrackingManager = tracker
}
