package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

public interface OnboardingDetectionUseCase {
    /**
     * Flow reporting whether onboarding was detected.
     */
    Flow invoke();
}
