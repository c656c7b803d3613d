/*
 * Models this tracking event as a data class, so instances with equal name and properties compare
 * equal.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestSetupEnvironmentSetTrackingEvent(
    override val eventName: String = "Test Setup Environment Set",
    override val properties: Map<String, Any?>,
) : TrackingEvent
