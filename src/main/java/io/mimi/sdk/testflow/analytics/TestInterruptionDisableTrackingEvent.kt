/*
 * A "Test Interruption Disable" tracking event; the name has a default and callers supply only
 * properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestInterruptionDisableTrackingEvent(
    override val eventName: String = "Test Interruption Disable",
    override val properties: Analytics
) : TrackingEvent
