/*
 * Pairs the default name "Test Run Restart" with a mandatory property map, giving data-class
 * equality over both fields.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestRunRestartTrackingEvent(
    override val eventName: String = "Test Run Restart",
    override val properties: Map<String, Any?>
) : TrackingEvent
