/*
 * Tracks a "Core Start" event through the analytics service, carrying only the core module's SDK
 * properties.
 */
package io.mimi.sdk.core.internal.analytics

internal class TrackCoreStartUseCaseImpl(private val analyticsService: AnalyticsService) :
    TrackCoreStartUseCase {
    override fun invoke() {
        CoreStartEvent(
            properties = emptyMap<String, Any?>().withCoreModuleProperties(),
        ).apply {
            analyticsService.track(this)
        }
    }
}
