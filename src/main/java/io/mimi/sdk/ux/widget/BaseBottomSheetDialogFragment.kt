/*
 * Gives bottom sheets an empty frame as their view; when fullHeight is set, the frame fills the
 * screen and the sheet opens fully expanded.
 */
package io.mimi.sdk.ux.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose view is an empty container the subclass inflates its layout into; fullHeight opens it expanded to the screen. */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    open val fullHeight: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).apply {
            // The width always fills the sheet; the height fills the screen only for fullHeight,
            // and otherwise wraps the inflated content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if (fullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onStart() {
        super.onStart()
        // This is done in onStart, after super has shown the dialog; skipCollapsed makes a drag
        // down dismiss the sheet instead of stopping it at the collapsed height.
        if (fullHeight) (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED; skipCollapsed = true
        }
    }
}
