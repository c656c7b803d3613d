/*
 * Plain analytics event whose default name is the finishEventName that
 * ResultConditionsAppearTrackingEvent declares.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class ResultConditionsDisappearTrackingEvent(
    override val eventName: String = "Result Conditions Disappear",
    override val properties: Map<String, Any>,
) : TrackingEvent
