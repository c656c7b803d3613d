/*
 * RxJava mapping function that copies a State's nullable Int value and its error into an
 * LgsColorValue partial feature state.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.LgsColorValue
import io.reactivex.functions.Function

internal object LgsColorValueMapper : Function<State<Int?>, LgsColorValue> {

    override fun apply(it: State<Int?>): LgsColorValue = LgsColorValue(it.value, it.error)

}
