/*
 * Ties an AlertDialog to a Lifecycle. An observer dismisses the dialog on a pause event, or as
 * soon as the current state falls below a given state, and then unregisters itself. Both functions
 * return the same dialog, so calls can be chained.
 */
package bd.styles

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun AlertDialog.autoDisposeOnPause(lifecycle: Lifecycle): AlertDialog {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                dismiss()
                lifecycle.removeObserver(this)
            }
        }
    })

    return this
}

fun AlertDialog.autoDisposeBelow(state: Lifecycle.State, lifecycle: Lifecycle): AlertDialog {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // ON_ANY is never delivered here, so every event is checked
            check()
        }

        fun check() {
            // Example: with state RESUMED, an ON_PAUSE moves the state to STARTED, which fails
            // isAtLeast, so the dialog is dismissed.
            if (lifecycle.currentState.isAtLeast(state)) {
                return
            }
            dismiss()
            lifecycle.removeObserver(this)
        }
    })

    return this
}
