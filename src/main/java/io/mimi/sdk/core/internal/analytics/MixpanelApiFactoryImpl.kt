/*
 * Builds MixpanelAPI instances for a given analytics environment. getInstance picks the
 * development or production token through getMixpanelToken, then passes on the caller's opt-out
 * default and the automatic-event flag fixed at construction. The library's own logging is turned
 * off on each instance it returns.
 */
package io.mimi.sdk.core.internal.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class MixpanelApiFactoryImpl(
    private val context: Context,
    private val mixpanelDevToken: String = "YOUR_MIXPANEL_DEV_TOKEN",
    private val mixpanelProdToken: String = "YOUR_MIXPANEL_PROD_TOKEN",
    private val trackAutomaticEvents: Boolean,
) : MixpanelApiFactory {

    private val log: Log by Log.Companion

    override fun getInstance(
        analyticsEnvironment: AnalyticsEnvironment,
        optOutTrackingDefault: Boolean,
    ): MixpanelAPI {
        log.d("Requesting MixpanelAPI instance with: optOutTrackingDefault: $optOutTrackingDefault and trackAutomaticEvents: $trackAutomaticEvents ")
        // Logging is switched off on the returned instance, whichever environment was requested.
        return MixpanelAPI.getInstance(
            context,
            getMixpanelToken(analyticsEnvironment),
            optOutTrackingDefault,
            trackAutomaticEvents,
        )
            .apply { setEnableLogging(false) }
    }

    /**
     * The when is used as an expression, so it must cover every environment; a new enum value
     * needs its own token branch here.
     */
    private fun getMixpanelToken(analyticsEnvironment: AnalyticsEnvironment) = when (analyticsEnvironment) {
        AnalyticsEnvironment.DEVELOPMENT -> {
            mixpanelDevToken
        }
        AnalyticsEnvironment.PRODUCTION -> {
            mixpanelProdToken
        }
    }
}
