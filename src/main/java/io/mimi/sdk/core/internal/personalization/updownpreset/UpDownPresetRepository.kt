/*
 * Source of the up/down preset observable, which has the same type as
 * PersonalizationController.upDownPresets.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

interface UpDownPresetRepository {
    val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>>
}
