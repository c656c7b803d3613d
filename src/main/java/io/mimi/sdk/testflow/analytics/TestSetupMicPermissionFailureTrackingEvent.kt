/*
 * Records a failed microphone permission step under a fixed default name; the properties map has
 * no default and may contain null values.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupMicPermissionFailureTrackingEvent(
    override val eventName: String = "Test Setup Mic Permission Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
