/*
 * Not suspend: it returns the up/down preset observable, the same type that UpDownPresetRepository
 * exposes.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

interface GetUpDownPresetsStateUseCase {
    operator fun invoke(): MimiObservable<AsyncState<UpDownPreset?>>
}
