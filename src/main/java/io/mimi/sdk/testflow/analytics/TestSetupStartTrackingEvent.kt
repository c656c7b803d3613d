/*
 * Start event for test setup that carries "Test Setup Complete" as its finishEventName; both names
 * have defaults, but callers must pass properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestSetupStartTrackingEvent(
    override val eventName: String = "Test Setup Start",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Test Setup Complete"
) : TrackingStartEvent
