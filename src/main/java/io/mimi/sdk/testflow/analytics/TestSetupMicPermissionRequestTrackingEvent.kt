/*
 * Records the microphone permission request; as a data class, two instances with equal name and
 * properties compare equal.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupMicPermissionRequestTrackingEvent(
    override val eventName: String = "Test Setup Mic Permission Request",
    override val properties: Map<String, Any?>,
) : TrackingEvent
