/*
 * Holds nullable read-write values, where the repository instead exposes onboarding as a Flow.
 */
package io.mimi.sdk.profile.repository

/** The profile's stored preferences. */
internal interface ProfilePreferencesStore {
    var lastHiddenTestResultIssuesTimestamp: Long?
    var isMimiUserOnboarded: Boolean?
    fun clear()
}
