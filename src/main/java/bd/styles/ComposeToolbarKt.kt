/*
 * Lets a fragment add or remove overflow menu entries on its activity's toolbar view. When the
 * activity or the toolbar is missing, the call is only logged and ignored.
 */
@file:JvmName("ComposeToolbarKt")

package bd.styles

import androidx.fragment.app.Fragment

import bx.logging.Log

fun Fragment.attach(entries: OptionsMenu) {
    activity?.findViewById<ComposeToolbar>(R.id.toolbar)
        .also { toolbar -> if (toolbar != null) toolbar.attach(entries) else Log.verbose("toolbar not found - ignored") }
}

fun Fragment.detach(entries: OptionsMenu) {
    activity?.findViewById<ComposeToolbar>(R.id.toolbar)
        .also { toolbar -> if (toolbar != null) toolbar.detach(entries) else Log.verbose("toolbar not found - ignored") }
}
