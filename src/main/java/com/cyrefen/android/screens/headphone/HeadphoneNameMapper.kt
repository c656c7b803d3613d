/*
 * RxJava mapping function that copies a State's name string and its error, both nullable, into a
 * HeadphoneName partial state.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.HeadphoneName
import io.reactivex.functions.Function

internal object HeadphoneNameMapper : Function<State<String?>, HeadphoneName> {

    override fun apply(it: State<String?>): HeadphoneName = HeadphoneName(it.value, it.error)

}
