/*
 * RxJava mapping function that copies a State's nullable integer brightness and its error into a
 * LedBrightnessInteger partial feature state, without scaling or range checks.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.LedBrightnessInteger
import io.reactivex.functions.Function

internal object LedBrightnessIntegerMapper : Function<State<Int?>, LedBrightnessInteger> {

    override fun apply(it: State<Int?>): LedBrightnessInteger = LedBrightnessInteger(it.value, it.error)

}
