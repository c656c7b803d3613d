/*
 * RxJava mapping function that wraps a Boolean flag, unchanged, in a
 * FactoryResetConfirmationPrompt partial state, one new instance per emission.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.FactoryResetConfirmationPrompt
import io.reactivex.functions.Function

internal object FactoryResetConfirmationPromptMapper : Function<Boolean, FactoryResetConfirmationPrompt> {

    override fun apply(it: Boolean): FactoryResetConfirmationPrompt = FactoryResetConfirmationPrompt(it)

}
