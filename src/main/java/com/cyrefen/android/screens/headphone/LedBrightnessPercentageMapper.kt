/*
 * RxJava mapping function that puts a State's LedBrightnessLevel, passed through as is with no
 * conversion, and its error into a LedBrightnessPercentage partial feature state; both may be
 * null.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.LedBrightnessPercentage
import io.reactivex.functions.Function

internal object LedBrightnessPercentageMapper : Function<State<LedBrightnessLevel?>, LedBrightnessPercentage> {

    override fun apply(it: State<LedBrightnessLevel?>): LedBrightnessPercentage = LedBrightnessPercentage(it.value, it.error)

}
