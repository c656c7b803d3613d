/*
 * Builds the analytics service factory on first access from the app context, the user repository
 * and an analytics runner. The runner gets the environment, the enabled check and a Mixpanel API
 * factory tied to the same context.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import io.mimi.sdk.core.internal.analytics.AnalyticsEnvironment
import io.mimi.sdk.core.internal.analytics.AnalyticsRunner
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.analytics.AppInfo
import io.mimi.sdk.core.internal.analytics.MixpanelApiFactoryImpl
import io.mimi.sdk.core.util.getApplicationLabel

internal class AnalyticsModule(
    private val context: Context,
    private val analyticsEnvironment: AnalyticsEnvironment,
    private val analyticsEnabledCheck: () -> Boolean,
    private val repositoryModule: RepositoryModule,
) {
    /**
     * appName becomes an empty string when the application label is null, and the runner is always
     * built with automatic event tracking on.
     */
    val analyticsServiceFactory: AnalyticsServiceFactory by lazy {
        AnalyticsServiceFactory(
            analyticsRunner = provideAnalyticsRunner(true),
            userRepository = repositoryModule.userRepository,
            appInfo = AppInfo(
                appName = context.getApplicationLabel().orEmpty(),
                packageName = context.packageName,
            ),
        )
    }

    /**
     * prodAnalytics is passed straight through as trackAutomaticEvents. analyticsEnabledCheck is
     * handed over as a function, so the runner can call it each time instead of fixing one value
     * here.
     */
    private fun provideAnalyticsRunner(prodAnalytics: Boolean): AnalyticsRunner = AnalyticsRunner(
        analyticsEnvironment = analyticsEnvironment,
        analyticsEnabledCheck = analyticsEnabledCheck,
        mixpanelApiFactory = MixpanelApiFactoryImpl(
            context = context,
            trackAutomaticEvents = prodAnalytics,
        ),
    )
}
