/*
 * Each call gives a Flow of OnboardedState values; it does not suspend.
 */
package io.mimi.sdk.profile.usecase

import kotlinx.coroutines.flow.Flow

internal interface OnboardingDetectionUseCase {
    operator fun invoke(): Flow<OnboardedState>
}
