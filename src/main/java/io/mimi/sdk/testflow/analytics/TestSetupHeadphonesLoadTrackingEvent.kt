/*
 * Describes the headphones-load analytics event: a fixed default name plus a properties map
 * supplied by the caller, whose values may be null.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphonesLoadTrackingEvent(
    override val eventName: String = "Test Setup Headphones Load",
    override val properties: Map<String, Any?>,
) : TrackingEvent
