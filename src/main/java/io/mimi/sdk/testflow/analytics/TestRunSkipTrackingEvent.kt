/*
 * Packages the default name "Test Run Skip" with a required map of properties whose values may be
 * null.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunSkipTrackingEvent(
    override val eventName: String = "Test Run Skip",
    override val properties: Map<String, Any?>
) : TrackingEvent
