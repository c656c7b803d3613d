/*
 * Tracking event named "Core Start", carrying no properties unless given some.
 */
package io.mimi.sdk.core.internal.analytics

data class CoreStartEvent(
    override val eventName: String = "Core Start",
    override val properties: Map<String, Any?> = emptyMap(),
) : TrackingEvent
