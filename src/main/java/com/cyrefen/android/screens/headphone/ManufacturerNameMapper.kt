/*
 * RxJava mapping function that copies a State's manufacturer name string and its error, each
 * possibly null, into a ManufacturerName partial feature state.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.ManufacturerName
import io.reactivex.functions.Function

internal object ManufacturerNameMapper : Function<State<String?>, ManufacturerName> {

    override fun apply(it: State<String?>): ManufacturerName = ManufacturerName(it.value, it.error)

}
