/*
 * Defines a TrackingEvent with a constant default name; only the properties map must be passed at
 * construction.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupEnvironmentPromptAppearTrackingEvent(
    override val eventName: String = "Test Setup Environment Prompt Appear",
    override val properties: Map<String, Any?>,
) : TrackingEvent
