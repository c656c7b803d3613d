/*
 * Synchronous Boolean check, which the profile view model forwards as shouldShowSoundPlayer.
 */
package io.mimi.sdk.profile.usecase

interface ShouldShowSoundPlayerUseCase {
    operator fun invoke(): Boolean
}
