/*
 * Maps a factory reset State into FactoryResetSuccess with its error; value?.let {} keeps only
 * presence, giving Unit for true or false and null when the value is absent.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.FactoryResetSuccess
import io.reactivex.functions.Function

internal object FactoryResetSuccessMapper : Function<State<Boolean?>, FactoryResetSuccess> {

    override fun apply(it: State<Boolean?>): FactoryResetSuccess = FactoryResetSuccess(it.value?.let {}, it.error)

}
