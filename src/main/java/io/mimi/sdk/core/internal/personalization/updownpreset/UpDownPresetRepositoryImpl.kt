/*
 * Exposes the persisted up/down preset as an observable async state and writes its changes back to
 * the store. The store is read through the mapper on first access; changes go to updateStore,
 * which saves the mapped DTO or clears the store for a null value.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDtoMapper
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.securestore.UpDownPresetStore

class UpDownPresetRepositoryImpl(
    private val upDownPresetStore: UpDownPresetStore,
    private val persistentDtoMapper: UpDownPresetPersistentDtoMapper
) : UpDownPresetRepository {

  /**
   * Built lazily, so the store is read only when the property is first used.
   */
  override val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>> by lazy {
    MimiObservable(
            state = AsyncState(retrieveFromStore()),
            tag = ::upDownPresets.name)
        .doOnChange { updateStore(asyncState = it) }
  }

  private fun retrieveFromStore(): UpDownPreset? =
      upDownPresetStore.upDownPresets?.let { upDownPresetDto ->
        persistentDtoMapper.fromPersistentDto(upDownPresetDto)
      }

  internal fun updateStore(asyncState: AsyncState<UpDownPreset?>) {
    if (asyncState.value != null) {
      val upDownPreset = asyncState.value!! as UpDownPreset
      upDownPresetStore.upDownPresets = persistentDtoMapper.toPersistentDto(upDownPreset)
    } else {
      upDownPresetStore.clear()
    }
  }
}
