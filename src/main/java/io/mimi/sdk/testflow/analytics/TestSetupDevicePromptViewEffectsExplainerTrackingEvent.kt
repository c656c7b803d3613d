/*
 * Carries a TrackingEvent whose name defaults to a fixed label, while the caller must supply the
 * properties map.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupDevicePromptViewEffectsExplainerTrackingEvent(
    override val eventName: String = "Test Setup Device Prompt View Effects Explainer",
    override val properties: Map<String, Any?>,
) : TrackingEvent
