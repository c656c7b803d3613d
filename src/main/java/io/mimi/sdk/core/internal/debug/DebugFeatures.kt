/*
 * Holds debug options; the analytics environment defaults to production when none is given.
 */
package io.mimi.sdk.core.internal.debug

import io.mimi.sdk.core.internal.analytics.AnalyticsEnvironment

data class DebugFeatures(
    val analyticsEnvironment: AnalyticsEnvironment = AnalyticsEnvironment.PRODUCTION,
)
