/*
 * RxJava mapping function that copies a State's nullable model string and its error into a
 * MimiHeadphoneModel partial feature state, with no validation.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.MimiHeadphoneModel
import io.reactivex.functions.Function

internal object MimiHeadphoneModelMapper : Function<State<String?>, MimiHeadphoneModel> {

    override fun apply(it: State<String?>): MimiHeadphoneModel = MimiHeadphoneModel(it.value, it.error)

}
