package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * The properties map is untyped, so callers choose its keys and values.
 */
internal data class TestSetupActivationFailureTrackingEvent(
    override val eventName: String = "Test Setup Activation Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
