/*
 * Maps a repository State into a HeadphoneAddress carrying only the value; that value must be
 * non-null, since !! throws NullPointerException otherwise.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.HeadphoneAddress
import io.reactivex.functions.Function

internal object HeadphoneAddressMapper : Function<State<String?>, HeadphoneAddress> {

    override fun apply(it: State<String?>): HeadphoneAddress = HeadphoneAddress(it.value!!)

}
