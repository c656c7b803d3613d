/*
 * Bundles the default name "Test Run Finish" with caller-given properties, which must be passed
 * because they have no default.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunFinishTrackingEvent(
    override val eventName: String = "Test Run Finish",
    override val properties: Map<String, Any?>
) : TrackingEvent
