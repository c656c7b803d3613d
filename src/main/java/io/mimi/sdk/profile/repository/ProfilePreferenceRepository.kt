/*
 * Exposes onboarding status as a Boolean Flow, plus a nullable, read-write hidden-issues
 * timestamp.
 */
package io.mimi.sdk.profile.repository

import kotlinx.coroutines.flow.Flow

interface ProfilePreferenceRepository {
    fun isMimiUserOnboarded(): Flow<Boolean>
    var lastHiddenTestResultIssuesTimestamp: Long?
}
