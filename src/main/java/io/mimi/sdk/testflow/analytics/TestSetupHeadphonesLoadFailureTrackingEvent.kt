/*
 * Pairs a caller-supplied properties map with a default event name inside a TrackingEvent data
 * class.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphonesLoadFailureTrackingEvent(
    override val eventName: String = "Test Setup Headphones Load Failure",
    override val properties: Map<String, Any?>,
) : TrackingEvent
