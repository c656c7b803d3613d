/*
 * Maps an Update into an UpdateAvailable partial feature state, passing the whole Update as the
 * value alongside that Update's own error field.
 */
package com.cyrefen.android.screens.headphone

import com.cyrefen.android.Update
import com.cyrefen.android.screens.headphone.PartialState.PartialFeatureState
import io.reactivex.functions.Function

internal object UpdateAvailableMapper : Function<Update, PartialFeatureState.UpdateAvailable> {

    override fun apply(it: Update): PartialFeatureState.UpdateAvailable =
        PartialFeatureState.UpdateAvailable(it, it.error)

}
