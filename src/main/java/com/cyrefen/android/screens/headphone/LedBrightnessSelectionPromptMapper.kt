/*
 * RxJava mapping function that wraps a Boolean flag, unchanged, in a LedBrightnessSelectionPrompt
 * partial state, one new instance per emission.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.screens.headphone.PartialState.LedBrightnessSelectionPrompt
import io.reactivex.functions.Function

internal object LedBrightnessSelectionPromptMapper : Function<Boolean, LedBrightnessSelectionPrompt> {

    override fun apply(it: Boolean): LedBrightnessSelectionPrompt = LedBrightnessSelectionPrompt(it)

}
