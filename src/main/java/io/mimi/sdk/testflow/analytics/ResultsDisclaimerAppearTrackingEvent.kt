/*
 * Plain analytics event for the results disclaimer appearing; callers supply only the properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResultsDisclaimerAppearTrackingEvent(
    override val eventName: String = "Results Disclaimer Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
