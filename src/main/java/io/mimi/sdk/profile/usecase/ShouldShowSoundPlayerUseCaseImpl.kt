/*
 * Reports whether the profile shows the sample sound player, reading the personalization
 * configuration again on each call.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore

internal class ShouldShowSoundPlayerUseCaseImpl(
    private val configuration: MimiConfiguration = MimiCore.configuration
) : ShouldShowSoundPlayerUseCase {

    override fun invoke() = configuration.mimiPersonalizationConfiguration.showSampleSoundPlayerInProfile
}
