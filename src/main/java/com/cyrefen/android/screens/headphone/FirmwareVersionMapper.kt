/*
 * RxJava mapping function that copies a repository State's firmware version string and its error,
 * either possibly null, into a FirmwareVersion partial state.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2.State
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState.FirmwareVersion
import io.reactivex.functions.Function

internal object FirmwareVersionMapper : Function<State<String?>, FirmwareVersion> {

    override fun apply(it: State<String?>): FirmwareVersion = FirmwareVersion(it.value, it.error)

}
