package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.group.MimiGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Emits one trigger per change of active group, comparing with equality rather than identity.
 */
internal class ActiveGroupChangedDetector(private val activeGroupFlow: Flow<MimiGroup?>) {

    /**
     * Starts null and is overwritten on every emission, so it always holds the latest value seen.
     */
    internal var previousActiveGroup: MimiGroup? = null
    private var firstTime = true

    internal fun toActiveGroupState(group: MimiGroup?) =
        if (group == null) ActiveGroupStatus.HasNoActiveGroup else ActiveGroupStatus.HasActiveGroup

    // The first emission always counts as a change
    internal fun filterIsGroupChange(group: MimiGroup?): Boolean {
        // Without firstTime, a first emission of null would equal the initial previousActiveGroup
        // and be dropped; the flag forces it through.
        val isChanged = firstTime || group != previousActiveGroup
        firstTime = false
        return isChanged
    }

    // The previous group is updated on every emission, whether it passes the filter or not
    fun detect() = activeGroupFlow
        .filter { group -> filterIsGroupChange(group).also { previousActiveGroup = group } }
        .map { RecommendationTrigger.ActiveGroupChanged(toActiveGroupState(it)) }

}
