/*
 * Tracking event whose name defaults to "Login Credentials Appear"; the properties map must be
 * supplied.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

data class LoginCredentialsAppearTrackingEvent(
    override val eventName: String = "Login Credentials Appear",
    override val properties: Map<String, Any?>
) : TrackingEvent
