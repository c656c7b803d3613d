/*
 * A "Test Abort" tracking event whose name is a default; callers pass only its Analytics
 * properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestAbortTrackingEvent(
    override val eventName: String = "Test Abort",
    override val properties: Analytics
) : TrackingEvent
