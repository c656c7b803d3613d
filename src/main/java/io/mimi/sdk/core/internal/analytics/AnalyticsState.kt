/*
 * Pairs an analytics environment with whether tracking is enabled.
 */
package io.mimi.sdk.core.internal.analytics

data class AnalyticsState(private val analyticsEnvironment: AnalyticsEnvironment, val isEnabled: Boolean)
