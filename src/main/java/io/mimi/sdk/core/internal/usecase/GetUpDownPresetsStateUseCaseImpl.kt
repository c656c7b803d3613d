/*
 * Returns the up-down preset repository's upDownPresets observable, an AsyncState over a nullable
 * preset, by reading the property on each call without loading anything.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository

internal class GetUpDownPresetsStateUseCaseImpl(
    private val repository: UpDownPresetRepository
) : GetUpDownPresetsStateUseCase {

    override fun invoke(): MimiObservable<AsyncState<UpDownPreset?>> {
        return repository.upDownPresets
    }
}
