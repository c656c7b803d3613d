/*
 * Defines a TrackingEvent with a preset name; construction needs only properties, which may map
 * keys to null.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupHeadphonesLoadAttemptTrackingEvent(
    override val eventName: String = "Test Setup Headphones Load Attempt",
    override val properties: Map<String, Any?>,
) : TrackingEvent
