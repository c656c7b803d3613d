package io.mimi.sdk.profile.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Returns the first child of this view, which must be a [ViewGroup].
 */
fun View.getRootViewForViewBindings(): View {
    // Throws ClassCastException if this view is not a ViewGroup.
    val viewGroup = this as ViewGroup
    // first() throws NoSuchElementException when the group has no children.
    return viewGroup.children.first()
}
