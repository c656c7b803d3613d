/*
 * Analytics event for launching the test from the profile; callers supply only the properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class LaunchTestTrackingEvent(
    override val eventName: String = "Profile Launch Test",
    override val properties: Map<String, Any>,
) : TrackingEvent
