/*
 * Lets a fragment or a view open the info bottom sheet, building a new InfoDialogManager on each
 * call.
 */
@file:JvmName("InfoDialogManagerKt")

package io.mimi.sdk.profile.results.shared

import android.view.View
import androidx.fragment.app.Fragment

internal fun Fragment.showDisclaimer(title: String, body: String) {
    InfoDialogManager(requireContext()).show(title, body)
}

internal fun View.showDisclaimer(title: String, body: String) {
    InfoDialogManager(context).show(title, body)
}
