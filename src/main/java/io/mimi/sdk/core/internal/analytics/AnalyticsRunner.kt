/*
 * Runs analytics blocks on a Mixpanel instance whose opt-in state is first brought in line with an
 * enabled check. Each run calls the check and gets the instance for the chosen environment,
 * passing the inverse of the check as a flag. Then, while holding a lock on that instance, it opts
 * in or out if the state differs and calls the block with an AnalyticsState holding the
 * environment and the enabled flag. The elapsed time is logged after the lock is released.
 */
package io.mimi.sdk.core.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class AnalyticsRunner(
    private val analyticsEnvironment: AnalyticsEnvironment,
    private val analyticsEnabledCheck: () -> Boolean,
    private val mixpanelApiFactory: MixpanelApiFactory
) {

    private val log: Log by Log

    /**
     * Uses the environment given at construction.
     */
    fun run(block: MixpanelAPI.(AnalyticsState) -> Unit) = run(analyticsEnvironment, block)

    /** Runs the block as above, on the Mixpanel instance of [environment] instead of the runner's own. */
    fun run(environment: AnalyticsEnvironment, block: MixpanelAPI.(AnalyticsState) -> Unit) {
        val startNanos = System.nanoTime()

        // The check is called on every run, so a change takes effect on the next call.
        val isAnalyticsEnabled = analyticsEnabledCheck.invoke()
        val mixpanelApi = mixpanelApiFactory.getInstance(environment, !isAnalyticsEnabled)
        // Locking the instance keeps an opt-in change and its block from interleaving with another
        // run on the same instance.
        synchronized(mixpanelApi) {
            val isTrackingEnabled = ensureCorrectMixpanelOptInConfiguration(mixpanelApi, isAnalyticsEnabled)
            block(mixpanelApi, AnalyticsState(environment, isTrackingEnabled))
        }

        val elapsedNanos = System.nanoTime() - startNanos
        log.d("AnalyticsRunner took $elapsedNanos nanos)")
    }

    private fun ensureCorrectMixpanelOptInConfiguration(
        api: MixpanelAPI,
        isAnalyticsEnabled: Boolean
    ): Boolean {
        // Example: the check returns false while Mixpanel has not opted out, so optOutTracking is
        // called and false is returned. The check result is returned whether or not a change was
        // made.
        if (isAnalyticsEnabled != isMixpanelTrackingEnabled(api)) {
            log.d("AnalyticsRunner changing Mixpanel opt-in configuration to $isAnalyticsEnabled")
            if (isAnalyticsEnabled) {
                api.optInTracking()
            } else {
                api.optOutTracking()
            }
        }
        return isAnalyticsEnabled
    }

    private fun isMixpanelTrackingEnabled(api: MixpanelAPI): Boolean {
        return !api.hasOptedOutTracking()
    }
}
