/*
 * Converts a repository Boolean State into a PersonalAssistantState, copying its value and error
 * across unchanged. Neither field is checked or defaulted on the way.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import io.reactivex.functions.Function

object PersonalAssistantStateMapper : Function<HeadphoneRepositoryV2.State<Boolean>, PartialState.PartialFeatureState.PersonalAssistantState> {
    override fun apply(it: HeadphoneRepositoryV2.State<Boolean>) = PartialState.PartialFeatureState.PersonalAssistantState(it.value, it.error)
}
