/*
 * Converts a repository Boolean State into a GyroSensorState, copying its value and error across
 * unchanged, the same way the voice prompt and assistant mappers do.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import io.reactivex.functions.Function

object GyroSensorStateMapper : Function<HeadphoneRepositoryV2.State<Boolean>, PartialState.PartialFeatureState.GyroSensorState> {
    override fun apply(it: HeadphoneRepositoryV2.State<Boolean>) = PartialState.PartialFeatureState.GyroSensorState(it.value, it.error)
}
