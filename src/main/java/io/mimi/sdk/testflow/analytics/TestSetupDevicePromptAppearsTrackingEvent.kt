/*
 * Plain analytics event for the test setup device prompt appearing; callers supply only the
 * properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class TestSetupDevicePromptAppearsTrackingEvent(
    override val eventName: String = "Test Setup Device Prompt Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
