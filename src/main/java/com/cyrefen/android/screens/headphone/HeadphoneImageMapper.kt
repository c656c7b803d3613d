/*
 * Turns a repository Int State into a HeadphoneImage that holds its value. If that value is null,
 * apply throws NullPointerException.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import io.reactivex.functions.Function

object HeadphoneImageMapper : Function<HeadphoneRepositoryV2.State<Int>, PartialState.HeadphoneImage> {
    override fun apply(it: HeadphoneRepositoryV2.State<Int>) = PartialState.HeadphoneImage(it.value!!)
}
