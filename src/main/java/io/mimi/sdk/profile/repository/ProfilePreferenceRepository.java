package io.mimi.sdk.profile.repository;

import kotlinx.coroutines.flow.Flow;

public interface ProfilePreferenceRepository {
    /**
     * Flow reporting whether the user has finished onboarding.
     */
    Flow isMimiUserOnboarded();

    /**
     * Nullable, so passing null can clear the stored timestamp.
     */
    void setLastHiddenTestResultIssuesTimestamp(Long timestamp);

    Long getLastHiddenTestResultIssuesTimestamp();
}
