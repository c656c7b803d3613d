/*
 * Builds an AlertDialog from a subclass's view and builder, and gives views a click handler that
 * runs an optional action and then dismisses whichever dialog create() last built.
 */
package com.cyrefen.android.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

abstract class BaseDialogHelper {

    var dialog: AlertDialog? = null
    var cancelable = true
    var isBackGroundTransparent = true

    abstract val dialogView: View
    abstract val builder: AlertDialog.Builder

    @Synchronized
    fun create(): AlertDialog {
        (dialogView.parent as? ViewGroup)?.removeView(dialogView)
        dialog = builder.setCancelable(cancelable).create()

        if (isBackGroundTransparent) {
            dialog?.run {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        return dialog!!
    }

    /**
     * This is set on the builder, so it affects only dialogs created after the call.
     */
    fun onCancelListener() = builder.setOnCancelListener { it.dismiss() }

    // Runs the optional action, then closes the dialog
    fun View.setOnClickListener(func: (() -> Unit)?) {
        setOnClickListener {
            func?.invoke()
            dialog?.dismiss()
        }
    }
}
