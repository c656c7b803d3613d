/*
 * Builds an event's property map by adding the current user's properties to the event's own, then
 * the application properties.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.user.UserRepository

/**
 * Uses the user state value at the moment map is called.
 */
internal class AnalyticsMsdkPropertiesMapper(
    private val userRepository: UserRepository,
    private val appInfo: AppInfo
) {

    fun map(event: TrackingEvent): Map<String, Any?> {
        val propertiesWithUser = event.properties.withUserProperties(userRepository.mimiUser.state.value)
        return propertiesWithUser.withApplicationProperties(appInfo)
    }
}
