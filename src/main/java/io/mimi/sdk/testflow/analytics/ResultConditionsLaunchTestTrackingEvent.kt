/*
 * Plain analytics event for launching the test from result conditions; callers supply only the
 * properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResultConditionsLaunchTestTrackingEvent(
    override val eventName: String = "Result Conditions Launch Test",
    override val properties: Map<String, Any>,
) : TrackingEvent
